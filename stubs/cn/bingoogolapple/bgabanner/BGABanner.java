/* Stand-in for BGABanner (not served here): a banner view that pages through its items with a
   ViewPager, loops and plays by itself. */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one page per model. Each page view is built from a layout (or is an ImageView) and
 * filled by the Adapter; a tap on a page goes to the Delegate. With more than one model the pages
 * loop, and while auto play is on (the default) the banner moves to the next page every 3 seconds
 * while it is attached and shown. Positions given to the Adapter, the Delegate and the page
 * listener are model positions (0 to size - 1). Tips are accepted but not shown.
 */
public class BGABanner extends RelativeLayout {

    /** Fills one page view with its model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    /** Receives taps on a page. */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    private static final long AUTO_PLAY_INTERVAL_MS = 3000;
    /** Loop length: pages cycle through the models many times in each direction. */
    private static final int LOOP_PAGES = 10000;

    private final BGAViewPager viewPager;
    private final List<Object> models = new ArrayList<>();
    private int itemLayoutResId;
    private Adapter adapter;
    private Delegate delegate;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private boolean autoPlayAble = true;
    private boolean playing;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            postDelayed(this, AUTO_PLAY_INTERVAL_MS);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new BGAViewPager(context);
        addView(viewPager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null && !models.isEmpty()) {
                    onPageChangeListener.onPageScrolled(toModelPosition(position), positionOffset,
                            positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (onPageChangeListener != null && !models.isEmpty()) {
                    onPageChangeListener.onPageSelected(toModelPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A swipe by the user pauses auto play until the pager rests again.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopPlaying();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    updatePlaying();
                }
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Receives the pager's events with model positions. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public BGAViewPager getViewPager() {
        return viewPager;
    }

    /** Whether the banner moves on by itself (only with more than one model). */
    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        updatePlaying();
    }

    /** One page per model, each an inflated copy of the layout. */
    public void setData(@LayoutRes int layoutResId, List<?> models, @Nullable List<String> tips) {
        this.itemLayoutResId = layoutResId;
        showModels(models);
    }

    /** One page per model, each an ImageView (centre-cropped) for the Adapter to fill. */
    public void setData(List<?> models, @Nullable List<String> tips) {
        this.itemLayoutResId = 0;
        showModels(models);
    }

    private void showModels(List<?> newModels) {
        stopPlaying();
        models.clear();
        if (newModels != null) {
            models.addAll(newModels);
        }
        viewPager.setAdapter(new PageAdapter());
        if (models.size() > 1) {
            // Start in the middle of the loop, on the first model.
            int middle = LOOP_PAGES / 2;
            viewPager.setCurrentItem(middle - middle % models.size(), false);
        }
        updatePlaying();
    }

    private int getPageCount() {
        return models.size() > 1 ? LOOP_PAGES : models.size();
    }

    private int toModelPosition(int pagePosition) {
        return pagePosition % models.size();
    }

    private View createItemView(ViewGroup container) {
        if (itemLayoutResId != 0) {
            return LayoutInflater.from(getContext()).inflate(itemLayoutResId, container, false);
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int pagePosition) {
            final int position = toModelPosition(pagePosition);
            final Object model = models.get(position);
            final View itemView = createItemView(container);
            if (adapter != null) {
                adapter.fillBannerItem(BGABanner.this, itemView, model, position);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, itemView, model, position);
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePlaying();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlaying();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updatePlaying();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (viewPager != null) {
            // null only if a superclass constructor sets the visibility
            updatePlaying();
        }
    }

    /** Plays while allowed, with more than one model, attached and shown; otherwise stops. */
    private void updatePlaying() {
        boolean shouldPlay = autoPlayAble && models.size() > 1 && isAttachedToWindow()
                && getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE;
        if (shouldPlay && !playing) {
            playing = true;
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL_MS);
        } else if (!shouldPlay) {
            stopPlaying();
        }
    }

    private void stopPlaying() {
        playing = false;
        removeCallbacks(autoPlayTask);
    }
}
