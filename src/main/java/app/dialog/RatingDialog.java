/*
 * Shows a bottom-anchored, non-cancelable rating sheet and reports the chosen star value to a
 * RatingListener. show builds the dialog, onCreate wires the views, the bar keeps the latest value
 * in the rating field, and onClick hands that value to the listener on submit or closes on cancel.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import base.CustomDialog;
import com.video.oneshort.R;

public class RatingDialog extends CustomDialog implements View.OnClickListener {
    private RatingListener listener;
    /**
     * Starts at 0 and holds the last value the bar reported, so 0 means nothing has been chosen
     * yet.
     */
    private float rating;

    public RatingDialog(CustomDialogBuilder builder, RatingListener listener) {
        super(builder, R.style.AlertDialog);
        this.listener = listener;
    }

    private void initViews() {
        RatingBar ratingBar = findView(R.id.rating);
        View cancelButton = findView(R.id.tv_cancel);
        View submitButton = findView(R.id.tv_submit);

        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Every change is recorded, whether it comes from a touch or from code, because fromUser
        // is not checked.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
                rating = value;
            }
        });
    }


    public static void show(Context context, RatingListener listener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        // Back and outside taps are both disabled, so only the two buttons can close the sheet.
        builder.setLayoutId(R.layout.dialog_star)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RatingDialog dialog = new RatingDialog(builder, listener);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Submit does nothing while rating is 0, and it closes the dialog only when a listener is
        // present; for example, 3.5 stars calls onRatingSubmitted(3.5f) and then dismisses.
        if (id == R.id.tv_submit) {
            if (rating > 0) {
                if (listener != null) {
                    listener.onRatingSubmitted(rating);
                    dismiss();
                }
            }
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public interface RatingListener {
        void onRatingSubmitted(float rating);
    }
}
