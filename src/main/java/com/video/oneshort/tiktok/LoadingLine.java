/*
 * Shows a looping loading bar: an inflated child view that keeps stretching out from its centre
 * while fading. The animation starts when the view is created and whenever it is made visible, and
 * it is cleared when the view is hidden or gone.
 */
package com.video.oneshort.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.video.oneshort.R;

import org.jetbrains.annotations.Nullable;

public class LoadingLine extends FrameLayout {
    private View loadingView;
    public AnimationSet animationSet;
    public LoadingLine(Context context) {
        super(context);
        initView(context);
    }

    public LoadingLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added below, so layout parameters on the layout's
        // root element are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.line_layout, null);
        loadingView = view.findViewById(R.id.loadingView);
        // Started before the child is attached; this first call also builds the animation set.
        playLoadingAnimation();
        this.addView(view);
    }

    private void stopLoadingAnimation() {
        loadingView.clearAnimation();
    }
    public void playLoadingAnimation() {
        // Built on the first call and reused afterwards, so later calls restart the same set.
        if (animationSet==null){
            // Scales only the width, from 30% to full, around the view's centre; the height stays
            // at 1.0.
            Animation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            Animation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            // true makes both children share the set's interpolator; setDuration below gives each
            // a 500 ms cycle, and both repeat without end.
            animationSet = new AnimationSet(true);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setDuration(500);
        }
        loadingView.startAnimation(animationSet);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Restarts the loop whenever the view becomes visible and clears it for INVISIBLE or GONE.
        if (visibility==View.VISIBLE){
            playLoadingAnimation();
        }else {
            stopLoadingAnimation();
        }
    }
}
