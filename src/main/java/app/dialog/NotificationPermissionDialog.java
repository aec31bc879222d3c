/*
 * Notification prompt built by show with a centered, full-width dialog_notification layout. Back
 * can cancel it, but an outside tap cannot. onCreate calls initViews to route the allow text and
 * the close icon to onClick, which tells them apart by view id.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import base.CustomDialog;
import com.video.oneshort.R;

/**
 * Asks the user to turn notifications on. Allow calls onOpenSettings (the caller opens the
 * system settings) and closes; the close button only closes.
 */
public class NotificationPermissionDialog extends CustomDialog implements View.OnClickListener {
    private final OpenSettingsListener listener;

    public NotificationPermissionDialog(CustomDialogBuilder builder, OpenSettingsListener listener) {
        super(builder, R.style.AlertDialog);
        this.listener = listener;
    }

    private void initViews() {
        findView(R.id.tv_allow).setOnClickListener(this);
        findView(R.id.iv_close).setOnClickListener(this);
    }

    public static void show(Activity activity, OpenSettingsListener listener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(activity);
        builder.setLayoutId(R.layout.dialog_notification)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setAnimation(R.style.Alpah_aniamtion)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        NotificationPermissionDialog dialog = new NotificationPermissionDialog(builder, listener);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // onOpenSettings runs before dismiss. The dialog opens no settings itself, so with a null
        // listener allow just closes it.
        if (id == R.id.tv_allow) {
            if (listener != null) {
                listener.onOpenSettings();
            }
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Called only on allow. Close and back skip it.
     */
    public interface OpenSettingsListener {
        void onOpenSettings();
    }
}
