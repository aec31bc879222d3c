/*
 * Adds view helpers to BaseViewHolder for list rows: HTML text, compound drawables,
 * case-insensitive keyword highlighting in red, and Glide image loading. Every image URL goes
 * through HeaderUtils.withReferer first. Each image setter has its own placeholder and scaling,
 * and there is a blurred variant. The holder stores itself as its item view's tag, so code that
 * has only the view can reach it.
 */
package com.video.oneshort.common.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import utils.LogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demo.hjj.library.base.BaseApplication;
import com.video.oneshort.R;

import retrofit2.http.Url;

import app.core.HeaderUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MyViewHolder extends BaseViewHolder {


    /**
     * Shared by the image setters of this holder. Each setter builds on the value left by the
     * previous one instead of starting from a fresh RequestOptions.
     */
    RequestOptions requestOptions;

    public String preloadUrl;

    public MyViewHolder(View view) {
        super(view);
        requestOptions = new RequestOptions();
        // Lets code holding only the item view get back to this holder through getTag().
        view.setTag(this);
    }

    public BaseViewHolder setHtmlText(int viewId, String value) {
        TextView view = getView(viewId);
        // A null or empty value clears the text, so a recycled row keeps none of an earlier item's.
        view.setText(TextUtils.isEmpty(value) ? "" : Html.fromHtml(value));
        return this;
    }

    /**
     * 设置 TextView 四个方向的 drawable
     */
    public BaseViewHolder setCompoundDrawables(int viewId, int left, int top, int right, int bottom) {
        TextView view = getView(viewId);
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    /* 设置关键字变色，非模糊搜索 */
    public void setHighlightText(@IdRes int viewId, String fullText, String keyword) {
        TextView view = getView(viewId);

        // A null or empty keyword shows fullText unstyled, and a null fullText clears the view.
        if (fullText != null && keyword != null && !keyword.isEmpty()) {
            SpannableString spannableString = new SpannableString(fullText);

            // 将文本转换为小写以忽略大小写
            String fullTextLower = fullText.toLowerCase();
            String keywordLower = keyword.toLowerCase();
            // Example: "Love Me Love" with keyword "love" matches at 0 and again at 8, and both
            // runs turn red.
            int startIndex = fullTextLower.indexOf(keywordLower);

            // 遍历所有匹配
            while (startIndex >= 0) {
                // The next search starts at endIndex, so overlapping matches are skipped. In
                // "aaa", the keyword "aa" highlights only the first two letters.
                int endIndex = startIndex + keyword.length();

                // 改变关键字的颜色
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 从下一个位置重新搜索
                startIndex = fullTextLower.indexOf(keywordLower, endIndex);
            }
            view.setText(spannableString);
        } else {
            view.setText(fullText);
        }
    }

    public BaseViewHolder setImageUrl(@IdRes int viewId, @Url String imgUrl) {
        ImageView view = getView(viewId);
        requestOptions = requestOptions
                .placeholder(R.drawable.ic_error_pic)
                .error(R.drawable.ic_error_pic)
                .centerCrop();
        // Using the application context means the load is not paused or cancelled with the
        // activity's lifecycle.
        Glide.with(BaseApplication.getContext())
                .load(HeaderUtils.withReferer(imgUrl))
                .apply(requestOptions)
                .into(view);

        return this;
    }

    public BaseViewHolder setBannerUrl(@IdRes int viewId, @Url String imgUrl) {
        ImageView view = getView(viewId);
        requestOptions = requestOptions
                .placeholder(R.drawable.ic_error_banner)
                .error(R.drawable.ic_error_banner)
                .centerCrop();

        Glide.with(BaseApplication.getContext())
                .load(HeaderUtils.withReferer(imgUrl))
                .apply(requestOptions)
                .into(view);

        return this;
    }

    public BaseViewHolder setImageCover(@IdRes int viewId, @Url String imgUrl) {
        ImageView view = getView(viewId);
        requestOptions = requestOptions
                .placeholder(R.drawable.ic_cover_pic)
                .error(R.drawable.ic_cover_pic)
                .fitCenter();

        Glide.with(BaseApplication.getContext())
                .load(HeaderUtils.withReferer(imgUrl))
                .apply(requestOptions)
                .into(view);

        return this;
    }

    // 高斯模糊加载图片
    public BaseViewHolder setBlurImageUrl(@IdRes int viewId, @Url String imgUrl) {
        ImageView view = getView(viewId);

        // BlurTransformation(25, 3) means blur radius 25 on an image downsampled by 3. No
        // placeholder or error drawable is set.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(BaseApplication.getContext())
                .load(HeaderUtils.withReferer(imgUrl)).transform(new BlurTransformation(25, 3));

        // Returning false from both callbacks lets Glide carry on with its normal handling. The
        // failure is only logged.
        drawableRequestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LogUtils.logWarn(e.getMessage());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(view);

        return this;
    }

}
