/*
 * Shows a centered dialog with a given title and description. showDialog passes both strings to
 * the constructor, which keeps them until onCreate calls initViews to place them in the views. The
 * close icon, back, or a touch outside dismisses it.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.CustomDialog;
import com.demo.hjj.library.widgets.ClickImageView;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.video.oneshort.R;

public class RuleDialog extends CustomDialog implements View.OnClickListener {
    private MyBoldTextView titleView;
    private TextView descView;
    private ClickImageView closeButton;
    private String title;
    private String desc;

    public RuleDialog(CustomDialogBuilder builder, String title, String desc) {
        super(builder, R.style.AlertDialog);
        this.title = title;
        this.desc = desc;
    }

    private void initViews() {
        titleView = findView(R.id.tv_title);
        descView = findView(R.id.tv_des);
        closeButton = findView(R.id.iv_close);
        closeButton.setOnClickListener(this);

        // The text is set here rather than in the constructor because the views are only looked up
        // once the dialog is being created.
        titleView.setText(title);
        descView.setText(desc);
    }

    public static void showDialog(Context context, String title, String desc) {
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        // Both cancel paths are enabled, so the dialog can close without onClick ever running;
        // nothing else depends on which way it closed.
        builder.setLayoutId(R.layout.dialog_rule)
                .setPadding(0,0,0,0)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setAnimation(R.style.Alpah_aniamtion)
                .setStyle(R.style.AlertDialog)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RuleDialog dialog = new RuleDialog(builder, title, desc);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close icon is registered with this listener, so it is the one id handled.
        if (id == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
