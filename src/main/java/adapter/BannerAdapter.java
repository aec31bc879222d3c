package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.video.oneshort.model.HomeBean;

import java.util.List;

/**
 * Looping banner pages for a ViewPager: each page is the cover picture of one banner. The pager
 * counts far more pages than there are banners, so it can be swiped on in both directions; page
 * position % size is the banner shown. A tap reports the page position (not yet taken modulo).
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private final List<HomeBean.BannerBean> list;
    private final OnItemClickListener listener;

    public BannerAdapter(Context context, List<HomeBean.BannerBean> list, OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        HomeBean.BannerBean bean = list.get(position % list.size());
        Glide.with(context).load(bean.getCover()).into(imageView);
        imageView.setContentDescription(bean.getTitle());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
