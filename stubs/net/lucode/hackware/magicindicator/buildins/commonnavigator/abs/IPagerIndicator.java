/* Stand-in for MagicIndicator (not served here): the mark (a View) drawn at the selected title. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

/**
 * An indicator View laid over the row of titles, the same size as that row. It reads the title
 * positions from the row it is given and follows the pager's events.
 */
public interface IPagerIndicator {

    /** The row whose children are the titles, in the same coordinates as the indicator. */
    void setTitleContainer(ViewGroup titleContainer);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
