/*
 * Logout confirmation shown through the static show method, which sets a centered, full-width
 * dialog_log_out layout that back and outside taps can cancel. initViews wires both buttons from
 * onCreate, and onClick tells them apart by view id.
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
 * Asks before logging out. Log out calls onLogout and closes; cancel only closes.
 */
public class LogoutDialog extends CustomDialog implements View.OnClickListener {
    private final LogoutCallback callback;

    public LogoutDialog(CustomDialogBuilder builder, LogoutCallback callback) {
        super(builder, R.style.AlertDialog);
        this.callback = callback;
    }

    private void initViews() {
        findView(R.id.tv_cancel).setOnClickListener(this);
        findView(R.id.tv_logout).setOnClickListener(this);
    }

    public static void show(Activity activity, LogoutCallback callback) {
        CustomDialogBuilder builder = new CustomDialogBuilder(activity);
        builder.setLayoutId(R.layout.dialog_log_out)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setAnimation(R.style.Alpah_aniamtion)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LogoutDialog dialog = new LogoutDialog(builder, callback);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // onLogout runs before dismiss. With a null callback the button only closes the dialog.
        if (id == R.id.tv_logout) {
            if (callback != null) {
                callback.onLogout();
            }
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Called only from the log-out button, never on cancel, back or an outside tap.
     */
    public interface LogoutCallback {
        void onLogout();
    }
}
