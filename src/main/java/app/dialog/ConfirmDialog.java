/*
 * Confirmation dialog built by the static show method, which sets up a centered, full-width
 * builder with the dialog_remove layout, passes it to the constructor and displays it. Button
 * listeners are attached in onCreate through initViews, after super.onCreate, and onClick tells
 * the two buttons apart by view id.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.CustomDialog;
import com.video.oneshort.R;

/**
 * Asks before removing the selected items of a list. The message names what is removed; remove
 * calls onDelete and closes, cancel only closes. Back and outside taps also close it.
 */
public class ConfirmDialog extends CustomDialog implements View.OnClickListener {
    private final String message;
    private final ConfirmDialogListener listener;

    public ConfirmDialog(CustomDialogBuilder builder, String message, ConfirmDialogListener listener) {
        super(builder, R.style.AlertDialog);
        this.message = message;
        this.listener = listener;
    }

    private void initViews() {
        // tv_title shows the caller's message rather than a fixed title.
        TextView titleView = findView(R.id.tv_title);
        titleView.setText(message);
        findView(R.id.tv_cancel).setOnClickListener(this);
        findView(R.id.tv_remove).setOnClickListener(this);
    }

    public static void show(Context context, String message, ConfirmDialogListener listener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.setLayoutId(R.layout.dialog_remove)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setAnimation(R.style.Alpah_aniamtion)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ConfirmDialog dialog = new ConfirmDialog(builder, message, listener);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // onDelete runs before dismiss, so the listener acts while the dialog is still showing.
        // With a null listener the button only closes the dialog.
        if (id == R.id.tv_remove) {
            if (listener != null) {
                listener.onDelete();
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
     * Called only from the remove button. Cancel, back and outside taps never reach it.
     */
    public interface ConfirmDialogListener {
        void onDelete();
    }
}
