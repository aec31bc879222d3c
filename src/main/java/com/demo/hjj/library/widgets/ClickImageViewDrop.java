/*
 * Image view the user can drag within a RelativeLayout parent, clamped below the status bar and
 * above a bottom bar area, which snaps to the nearer side edge when released. Screen metrics are
 * read once at construction, and the view's own size is captured on its first measure and reused
 * for every new position. Each move rewrites the view's margins relative to the parent's top-left
 * corner. A gesture that never moves more than 3 px on either axis counts as a tap and goes to the
 * click listener.
 */
package com.demo.hjj.library.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import utils.DisplayUtils;

public class ClickImageViewDrop extends AppCompatImageView {
    public static String TAG = "ClickImageView_";
    /**
     * Notified on every touch down, before the drag state is reset.
     */
    private onMyTouchListener listener;
    private String url;
    /**
     * Size captured on the first onMeasure; used to size new layout params and to clamp positions.
     */
    private int width;
    private int height;
    /**
     * 手机的分辨率
     */
    private int mScreenHeight, mScreenWidth;

    /**
     * 手机状态栏高度
     */
    private int mStatusBarHeight;

    /**
     * Set on the first placement so later moves reuse the current layout params instead of
     * creating new ones.
     */
    boolean paramsCreated = false;
    boolean sizeMeasured = false;
    /**
     * Raw screen coordinates of the last handled touch event; each move is computed as a delta
     * from these.
     */
    float lastRawX, lastRawY;
    /**
     * Becomes true once a move exceeds 3 px on either axis, and decides tap versus drag on
     * release.
     */
    boolean isMove = false;
    /**
     * Kept here because onTouchEvent consumes every event and calls this listener itself on a tap.
     */
    private OnClickListener mOnClickListener;

    private int mLeft;

    /**
     * view距离底部导航高度
     */
    private int mBottomHeight;

    public ClickImageViewDrop(Context context) {
        super(context);
        init(context);
    }

    public ClickImageViewDrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClickImageViewDrop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mStatusBarHeight = DisplayUtils.getStatusBarHeight(context);
        mScreenWidth = DisplayUtils.getScreenWidth(context);
        // Content height, not full screen height, bounds vertical dragging.
        mScreenHeight = DisplayUtils.getContentHeight(context);
        // 52 dp is kept free at the bottom of the content area.
        mBottomHeight = DisplayUtils.dpToPxIn(context, 52.0F);
    }


    private boolean setRelativeViewLocation(View view, int x, int y) {

        RelativeLayout.LayoutParams layoutParams;
        // The first call builds params sized to the measured width and height; later calls cast
        // getLayoutParams(), which must therefore already be RelativeLayout params.
        if (!paramsCreated) {
            layoutParams =
                    new RelativeLayout.LayoutParams(width, height);
        } else {
            layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        }
        if (!paramsCreated) paramsCreated = true;
        if (x <= 0) x = 0;
        if (y <= mStatusBarHeight) y = mStatusBarHeight;
        if (x >= (mScreenWidth - width))
            x = mScreenWidth - width;
        // Example: content height 1800, view height 200, bottom area 156 and status bar 60 give a
        // largest y of 1800 - 200 - 156 + 60 = 1504; likewise a screen width of 1080 and view
        // width 200 cap x at 880.
        if (y >= mScreenHeight - height - mBottomHeight + mStatusBarHeight)
            y = mScreenHeight - height - mBottomHeight + mStatusBarHeight;
        // 以父布局左上角为基准，通过margin定位
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // Right and bottom margins are zero, so only left and top place the view.
        layoutParams.setMargins(x, y, 0, 0);
        // Always returns true after applying the params.
        view.setLayoutParams(layoutParams);

        return true;
    }


    /**
     * Runs for every event, so a scrolling parent cannot take the gesture over partway through a
     * drag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Keep the parent from intercepting touch events.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }


    /**
     * Returns an empty string instead of null when no url is set.
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return "";
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measured size is stored; later measure passes do not update width and
        // height.
        if (!sizeMeasured) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            sizeMeasured = !sizeMeasured;
        }
    }

    /**
     * Always returns true so the view receives the whole gesture; taps are therefore dispatched to
     * the click listener here rather than by the base class.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouch();
                }
                isMove = false;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // Raises the view above its siblings so it is drawn over them while dragged.
                bringToFront();
                // A light dark tint marks the press until up or cancel.
                setColorFilter(Color.argb(25, 0, 0, 0));
                break;
            case MotionEvent.ACTION_MOVE:
                //计算偏移量，刷新视图
                int offsetX = (int) (event.getRawX() - lastRawX);
                int offsetY = (int) (event.getRawY() - lastRawY);
                // Moves of 3 px or less on both axes keep the gesture a tap, though the view still
                // follows the finger.
                if (Math.abs(offsetX) > 3 || Math.abs(offsetY) > 3) {
                    isMove = true;
                }
                if (offsetX != 0 || offsetY != 0) {
                    // New position is the current left or top plus the finger delta; e.g. left 100
                    // and a delta of +12 asks for x 112 before clamping.
                    setRelativeViewLocation(this, this.getLeft() + offsetX, this.getTop() + offsetY);
                }
                // Updated on every move so the next delta is measured from this event.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (isMove) {
                    // Side is chosen by the last raw finger x against half the screen width,
                    // computed with integer division, so 1080 gives 540.
                    float middle = mScreenWidth / 2;
                    if (lastRawX <= middle) {
                        // Snaps 15 dp in from the left edge, keeping the current top.
                        mLeft = DisplayUtils.dpToPxIn(getContext(), 15.0F);
                        setRelativeViewLocation(this, mLeft, getTop());
                        // lastRawX now holds a view margin rather than a finger position until the
                        // next down resets it.
                        lastRawX = mLeft;
                    } else {
                        // Snaps so the view's right side sits 15 dp from the screen's right edge.
                        mLeft = mScreenWidth - getWidth() - DisplayUtils.dpToPxIn(getContext(), 15.0F);
                        setRelativeViewLocation(this, mLeft, getTop());
                        lastRawX = mLeft;
                    }
                } else {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(this);
                    }
                }
                isMove = false;
            // There is no break above, so ACTION_UP falls through here and the tint is cleared on
            // both up and cancel.
            case MotionEvent.ACTION_CANCEL:
                setColorFilter(null);
                break;

        }
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stored locally because onTouchEvent calls the listener itself on a tap.
        mOnClickListener = l;
        super.setOnClickListener(l);
    }

    public void setOnMyTouchListener(onMyTouchListener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Callback fired at the start of each touch, before any tap or drag is decided.
     */
    public interface onMyTouchListener {
        void onTouch();
    }

}
