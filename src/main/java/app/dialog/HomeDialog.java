/*
 * Announcement dialog built by show from a HomeDialogBean and an activity. The activity is kept
 * for Glide loading and for Router navigation. show sets the dialog_home layout, centered, full
 * width and with zero padding. onCreate then calls initViews, which loads the picture and routes
 * both the picture and the close button to onClick.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.core.Router;
import base.CustomDialog;
import com.video.oneshort.R;
import com.video.oneshort.model.HomeDialogBean;

/**
 * Home announcement from the "dialog_config" setting: one picture. Tapping the picture calls
 * onConfirm, opens the bean's jump_url through the Router and closes; the close button calls
 * onDismiss and closes. A forced announcement (is_force) ignores back and outside taps.
 */
public class HomeDialog extends CustomDialog implements View.OnClickListener {
    private final Activity activity;
    private final HomeDialogBean bean;
    private final Listener listener;

    public HomeDialog(CustomDialogBuilder builder, Activity activity, HomeDialogBean bean, Listener listener) {
        super(builder, R.style.AlertDialog);
        this.activity = activity;
        this.bean = bean;
        this.listener = listener;
    }

    private void initViews() {
        ImageView imageView = findView(R.id.iv_img);
        Glide.with(activity).load(bean.getImg()).into(imageView);
        imageView.setOnClickListener(this);
        findView(R.id.iv_close).setOnClickListener(this);
    }

    public static void show(Activity activity, HomeDialogBean bean, Listener listener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(activity);
        builder.setLayoutId(R.layout.dialog_home)
                .setPadding(0, 0, 0, 0)
                .setGravity(Gravity.CENTER)
                .setCancelable(!bean.isIs_force())
                .setCanceledOnTouchOutside(!bean.isIs_force())
                .setAnimation(R.style.Alpah_aniamtion)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        HomeDialog dialog = new HomeDialog(builder, activity, bean, listener);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_img) {
            if (listener != null) {
                listener.onConfirm();
            }
            // An empty jump_url skips navigation, but the listener is still called and the dialog
            // still closes. Routes opened here are tagged with from "home_dialog".
            if (!TextUtils.isEmpty(bean.getJump_url())) {
                Router.open(activity, bean.getJump_url(), "home_dialog");
            }
            dismiss();
        } else if (id == R.id.iv_close) {
            // onDismiss fires only from the close button. Back or outside taps close the dialog
            // without calling the listener.
            if (listener != null) {
                listener.onDismiss();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public interface Listener {
        void onConfirm();

        void onDismiss();
    }
}
