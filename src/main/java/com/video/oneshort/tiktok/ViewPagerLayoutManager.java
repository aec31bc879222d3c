/*
 * Page-at-a-time layout manager for a RecyclerView. A PagerSnapHelper is attached when the list
 * attaches to a window, so each fling settles on one item, and the last scroll step is recorded. A
 * nested render-view factory wraps each new TextureRenderView. The wrapper applies scale type 0
 * after every valid video size and ignores scale-type requests from the player.
 */
package com.video.oneshort.tiktok;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    private int scrollDelta = 0;

    private PagerSnapHelper snapHelper = new PagerSnapHelper();


    private RecyclerView.OnChildAttachStateChangeListener scrollListener;

    protected ViewPagerLayoutManager() {
        // Uses LinearLayoutManager's default orientation: vertical and not reversed.
        super(null);
    }


    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        //通过SnapHelper辅助滑动到特定位置
        try {
            // attachToRecyclerView throws IllegalStateException if the RecyclerView already has
            // another OnFlingListener; the catch lets window attachment finish anyway.
            snapHelper.attachToRecyclerView(view);
            if (scrollListener != null) view.addOnChildAttachStateChangeListener(scrollListener);


        } catch (Exception e) {

        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        //滚动停止时
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            //获取对齐后的当前View
            final View view = snapHelper.findSnapView(this);
            if (view != null) {
                getPosition(view);

            }

        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //保存滚动参数
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     * dx and dy are stored before delegating, so scrollDelta holds the requested amount of the
     * latest step, not the consumed amount; a positive value means moving toward later items.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //保存滚动参数
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    /**
     * Each createRenderView call builds a fresh TextureRenderView and returns it behind a
     * RenderViewWrapper.
     */
    public static class WrappedRenderViewFactory extends RenderViewFactory {
        public static ViewPagerLayoutManager.WrappedRenderViewFactory create() {
            return new WrappedRenderViewFactory();
        }

        @Override
        public IRenderView createRenderView(Context context) {
            final TextureRenderView textureRenderView = new TextureRenderView(context);
            return new RenderViewWrapper(textureRenderView);
        }
    }

    public static class RenderViewWrapper implements IRenderView {

        private final IRenderView wrapped;

        RenderViewWrapper(IRenderView renderView) {
            this.wrapped = renderView;
        }

        @Override
        public void setVideoSize(final int videoWidth, final int videoHeight) {
            // Zero or negative sizes, such as a 0x0 report, are dropped, so the wrapped view keeps
            // its last size.
            if (videoWidth > 0 && videoHeight > 0) {
                wrapped.setVideoSize(videoWidth, videoHeight);
                // Scale type is forced to 0 after each accepted size instead of taking the
                // player's choice.
                wrapped.setScaleType(0);


            }
        }

        @Override
        public void setVideoRotation(int degree) {
            wrapped.setVideoRotation(degree);
        }

        /**
         * Left empty so outside requests cannot override the value set in setVideoSize.
         */
        @Override
        public void setScaleType(int scaleType) {
        }

        @Override
        public void attachToPlayer(AbstractPlayer player) {
            wrapped.attachToPlayer(player);
        }

        @Override
        public Bitmap doScreenShot() {
            return wrapped.doScreenShot();
        }

        @Override
        public View getView() {
            return wrapped.getView();
        }

        @Override
        public void release() {
            wrapped.release();
        }

    }



}
