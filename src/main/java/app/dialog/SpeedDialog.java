/*
 * Offers a bottom sheet of four playback speeds and reports the picked one to a SpeedListener. The
 * radio group's checked-change callback maps each button id to a speed, passes it on and dismisses
 * at once. The close icon, back, or an outside touch closes the sheet without a callback. show
 * returns the dialog so the caller can keep a handle to it.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import base.CustomDialog;
import com.video.oneshort.R;

public class SpeedDialog extends CustomDialog implements View.OnClickListener {
    private ImageView closeButton;
    private RadioGroup speedGroup;
    private LinearLayout speedLayout;
    private SpeedListener listener;

    public SpeedDialog(CustomDialogBuilder builder, SpeedListener listener) {
        super(builder, R.style.AlertDialog);
        this.listener = listener;
    }

    private void initViews() {
        closeButton = findView(R.id.iv_close);
        speedGroup = findView(R.id.rg_speed);
        speedLayout = findViewById(R.id.ll_speed);
        // The speed row is forced visible whatever the layout sets.
        speedLayout.setVisibility(View.VISIBLE);
        // This fires only when the checked button changes, so tapping the speed that is already
        // checked neither calls the listener nor closes the sheet. Each id maps to a fixed rate:
        // rb1 0.5x, rb2 1.0x, rb3 1.5x, rb4 2.0x.
        speedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                if (id == R.id.rb1) {
                    listener.onSpeedSelected(0.5f);
                    dismiss();
                } else if (id == R.id.rb2) {
                    listener.onSpeedSelected(1.0f);
                    dismiss();
                } else if (id == R.id.rb3) {
                    listener.onSpeedSelected(1.5f);
                    dismiss();
                } else if (id == R.id.rb4) {
                    listener.onSpeedSelected(2.0f);
                    dismiss();
                }
            }
        });
        closeButton.setOnClickListener(this);
    }

    public static SpeedDialog show(Context context, SpeedListener listener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.setLayoutId(R.layout.dialog_select_speed)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SpeedDialog dialog = new SpeedDialog(builder, listener);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close icon is registered here; speed choices arrive through the radio group
        // instead.
        if (id == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public interface SpeedListener {
        void onSpeedSelected(float speed);
    }
}
