/* Stand-in for BGABanner (not served here): the pager inside a BGABanner. */
package cn.bingoogolapple.bgabanner;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/** The ViewPager a BGABanner pages its items with (BGABanner.getViewPager()). */
public class BGAViewPager extends ViewPager {

    public BGAViewPager(Context context) {
        super(context);
    }
}
