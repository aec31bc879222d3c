/* Stand-in for MagicIndicator (not served here): what a MagicIndicator drives. */
package net.lucode.hackware.magicindicator.abs;

/** A tab strip shown by a MagicIndicator and driven by the pager's events. */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
