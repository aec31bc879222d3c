/*
 * Presents a looping banner carousel of RetentionBean entries in a centered, non-cancelable
 * dialog, and the title follows the visible page. Every use of a pager position (item tap, page
 * change, watch button) reduces it modulo the list size, so any position maps to one entry. Each
 * page selection logs an analytics event through the host BaseActivity. Each way out (banner tap,
 * watch, close) notifies the RetentionListener before dismissing.
 */
package app.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import adapter.BannerAdapter;
import base.CustomDialog;
import app.core.ScaleTransformer;
import com.demo.hjj.library.widgets.ClickImageView;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.demo.hjj.library.widgets.MyMediumTextView;
import com.google.gson.Gson;
import com.video.oneshort.R;
import com.video.oneshort.common.base.BaseActivity;
import com.video.oneshort.model.RetentionBean;
import constants.EventKeys;

import java.util.HashMap;

public class RetentionDialog extends CustomDialog implements View.OnClickListener {
    private final RetentionBean bean;
    private ViewPager pager;
    private MyBoldTextView titleView;
    private MyMediumTextView watchButton;
    private ClickImageView closeButton;
    private BannerAdapter adapter;
    private final RetentionListener listener;
    /**
     * Host activity, used only to send the tracking event for each banner shown.
     */
    private final BaseActivity activity;

    public RetentionDialog(CustomDialogBuilder builder, RetentionBean bean, RetentionListener listener, BaseActivity activity) {
        super(builder, R.style.AlertDialog);
        this.bean = bean;
        this.activity = activity;
        this.listener = listener;
    }

    private void initViews() {
        pager = findView(R.id.view_pager);
        titleView = findView(R.id.tv_title);
        watchButton = findView(R.id.tv_watch);
        closeButton = findView(R.id.iv_close);
        watchButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // A tap on an item forwards that entry's short id and closes the dialog; the dismiss
        // happens even when there is no listener.
        adapter = new BannerAdapter(getContext(), bean.getList(), new BannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                int pos = position % bean.getList().size();
                if (RetentionDialog.this.listener != null) {
                    RetentionDialog.this.listener.onBannerClick(bean.getList().get(pos).getShort_id());
                }
                dismiss();
            }
        });
        pager.setAdapter(adapter);
        pager.setPageTransformer(true, new ScaleTransformer());
        // Keeps two pages on each side of the current one laid out.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int pos = position % bean.getList().size();
                titleView.setText(bean.getList().get(pos).getTitle());
                // The payload is a JSON object with path and short_id, where the id is parsed from
                // its string form into an integer, so it must be numeric text.
                HashMap<String,Object> map = new HashMap<>();
                map.put("path", EventKeys.RETENTION_PATH);
                map.put("short_id", Integer.parseInt(bean.getList().get(pos).getShort_id()));
                RetentionDialog.this.activity.trackEventWithExtra(EventKeys.EVENT_CATEGORY, EventKeys.RETENTION_BANNER_SHOWN, new Gson().toJson(map));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // Start far from zero so the looping pager can also scroll backwards
        int startIndex = 1000 - (1000 % bean.getList().size());
        // startIndex is rounded down to a multiple of the list size, so it maps to the first
        // entry: with 3 entries, 1000 % 3 = 1 gives 999, and 999 % 3 = 0. The jump happens without
        // animation.
        pager.setCurrentItem(startIndex, false);
        int pos = startIndex % bean.getList().size();
        // The title for the starting page is set directly here rather than left to the page-change
        // listener.
        titleView.setText(bean.getList().get(pos).getTitle());

    }

    public static void show(BaseActivity context, RetentionBean bean, RetentionListener listener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.setLayoutId(R.layout.dialog_retention)
                .setPadding(0,0,0,0)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setAnimation(R.style.Alpah_aniamtion)
                .setStyle(R.style.AlertDialog)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RetentionDialog dialog = new RetentionDialog(builder, bean, listener, context);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_watch) {
            if (listener != null) {
                // Watch uses the entry at the current pager position, with the same modulo mapping
                // as the title, so it opens the banner the user is looking at.
                int pos = pager.getCurrentItem() % bean.getList().size();
                listener.onWatchClick(bean.getList().get(pos).getShort_id());
            }
            dismiss();

        } else if (id == R.id.iv_close) {
            // Close reports onClose before dismissing; since the builder disables back and outside
            // taps, these buttons are the ways out besides a banner tap.
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public interface RetentionListener {
        void onBannerClick(String id);

        void onWatchClick(String id);

        void onClose();
    }
}
