/* Stand-in for MagicIndicator (not served here): supplies the titles and indicator of a
   CommonNavigator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    /** Number of titles. */
    public abstract int getCount();

    /** The title View of one tab; it must implement IPagerTitleView. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator View, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
