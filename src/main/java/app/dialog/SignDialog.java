/*
 * Shows the daily sign-in reward and offers either an ad watch for extra coins or a note about
 * tomorrow's reward. initViews picks the button's background and text from the SignBean. onClick
 * applies the same test, so the sign callback fires only when the ad offer was the one shown.
 * Close reports onClose, and both buttons dismiss.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import base.CustomDialog;
import com.demo.hjj.library.widgets.ClickImageView;
import com.demo.hjj.library.widgets.MyBoldTextView;
import com.demo.hjj.library.widgets.MyMediumTextView;
import com.video.oneshort.R;
import com.video.oneshort.model.TaskBean;

public class SignDialog extends CustomDialog implements View.OnClickListener {
    private MyBoldTextView coinView;
    private MyMediumTextView signButton;
    private ClickImageView closeButton;


    private final SignListener listener;
    private final TaskBean.SignBean bean;

    public SignDialog(CustomDialogBuilder builder, TaskBean.SignBean bean, SignListener listener) {
        super(builder, R.style.AlertDialog);
        this.bean = bean;
        this.listener = listener;
    }

    private void initViews() {
        coinView = findView(R.id.tv_coin);
        signButton = findView(R.id.tv_sign);
        closeButton = findView(R.id.iv_close);
        closeButton.setOnClickListener(this);
        signButton.setOnClickListener(this);

        // last_times above 0 means ad views remain: with 2 left and 50 ad coins, the button shows
        // the watch-ads string formatted with 50; with 0 left it shows the tomorrow string
        // formatted with getNest_day_coins.
        if (bean.getWatch_ad().getLast_times() > 0) {
            signButton.setBackgroundResource(R.drawable.ripple_theme_radius_198);
            signButton.setText(getContext().getString(R.string.watch_ads_to_earn_1_d_coins, bean.getWatch_ad().getCoins()));
        }else {
            signButton.setBackgroundResource(R.drawable.shape_white8_198);
            signButton.setText(getContext().getString(R.string.get_x_coins_tomorrow, bean.getNest_day_coins()));
        }
        // The coin label is the bonus count, a space, then the localized bonus word, for example
        // "10 " followed by that string.
        coinView.setText(bean.getCoins() + " " + getContext().getString(R.string.bonus));

    }


    public static void show(Context context, TaskBean.SignBean bean, SignListener listener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        // Back and outside taps close the dialog without going through onClick, so onClose is not
        // called in those cases.
        builder.setLayoutId(R.layout.dialog_sign)
                .setPadding(0,0,0,0)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setAnimation(R.style.Alpah_aniamtion)
                .setStyle(R.style.AlertDialog)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SignDialog dialog = new SignDialog(builder, bean, listener);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();

        } else if (id == R.id.tv_sign) {
            // This repeats the last_times check from initViews: when no ad views remain the button
            // only shows tomorrow's reward, so a tap just dismisses without onSign.
            if (listener != null && bean.getWatch_ad().getLast_times() > 0) {
                listener.onSign();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public interface SignListener {
        void onSign();
        void onClose();
    }

}
