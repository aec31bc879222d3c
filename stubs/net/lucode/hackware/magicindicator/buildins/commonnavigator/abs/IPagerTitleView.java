/* Stand-in for MagicIndicator (not served here): one tab title of a CommonNavigator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title (a View). The navigator tells it when it becomes selected or deselected, and how
 * far the pager has moved away from it (leave) or towards it (enter) during a swipe.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
