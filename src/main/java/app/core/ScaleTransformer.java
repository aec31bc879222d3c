/*
 * Shrinks ViewPager pages by their offset from the centre, scaling both axes by max(0.92, 1 -
 * |position|).
 */
package app.core;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // The floor is reached quickly: position 0.05 gives 0.95, while 0.5 or -3 give 0.92, so
        // each branch below ends up applying this same value.
        float scale = Math.max(0.92f, 1 - Math.abs(position));
        // 设置缩放
        if (position <= -1f) {
            // Page is off-screen to the left
            page.setScaleX(0.92f);
            page.setScaleY(0.92f);
        } else if (position < 0) {
            // Page is moving off-screen to the left
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else if (position >= 0 && position < 1) {
            page.setScaleX(scale);
            page.setScaleY(scale);

        } else if (position >= 1f) {
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
