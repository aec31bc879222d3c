/*
 * Shows a non-cancelable bottom sheet asking the user to accept the terms of use and the privacy
 * policy. initViews wraps both link titles in anchor tags inside a localized string, parses it as
 * HTML, and replaces each link span so taps go through Router.open. The agree and disagree buttons
 * each call the WelcomeListener and then dismiss. Because back and outside taps are disabled, one
 * of these two buttons is the only way out.
 */
package app.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.CustomDialog;
import app.core.Router;
import com.video.oneshort.R;
import utils.AppUtils;
import utils.DisplayUtils;

public class WelcomeDialog extends CustomDialog implements View.OnClickListener{
    private WelcomeListener listener;

    public WelcomeDialog(CustomDialogBuilder builder, WelcomeListener listener) {
        super(builder, R.style.AlertDialog);
        this.listener = listener;
    }

    private void initViews() {
        TextView descView = findView(R.id.tv_des);
        String title1 = getContext().getString(R.string.terms_of_use);
        String title2 = getContext().getString(R.string.privacy_policy);

        String url1 = "<a href = https://web.example/#/inapp/terms>" + title1 + "</a>";
        String url2 = "<a href = https://web.example/#/inapp/privacy>" + title2 + "</a>";
        // The privacy link is the first format argument and the terms link is the second, so the
        // placeholders in the ysxy string must expect that order.
        String des = getContext().getString(R.string.ysxy, url2, url1);
        Spannable spannable;
        // API 24 and up uses the flag-based fromHtml, while older versions only have the
        // single-argument form; both parse in legacy mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spannable = (Spannable) Html.fromHtml(des, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spannable = (Spannable) Html.fromHtml(des);
        }

        // Each URLSpan is swapped for UrlSpan over the same range with the same flags, so taps go
        // to Router.open. The old span is removed first so only one handler covers the text.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannable);
        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            int start = spannableStringBuilder.getSpanStart(urlSpan);
            int end = spannableStringBuilder.getSpanEnd(urlSpan);

            int flags = spannableStringBuilder.getSpanFlags(urlSpan);
            spannableStringBuilder.removeSpan(urlSpan);
            // The href value is carried over unchanged, so Router.open receives whatever the
            // anchor held.
            UrlSpan myUrlSpan = new UrlSpan(urlSpan.getURL());
            spannableStringBuilder.setSpan(myUrlSpan, start, end, flags);

        }
        descView.setText(spannableStringBuilder);
        // LinkMovementMethod is what routes taps on the text to ClickableSpan.onClick; without it
        // the links render but do nothing.
        descView.setMovementMethod(LinkMovementMethod.getInstance());

        View agreeButton = findView(R.id.tv_agree);
        View disAgreeButton = findView(R.id.tv_disagree);
        agreeButton.setOnClickListener(this);
        disAgreeButton.setOnClickListener(this);

        AppUtils.adjustView(findView(R.id.tv_disagree), DisplayUtils.dpToPx(200.0F));


    }


    public static void show(Context context, WelcomeListener listener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.setLayoutId(R.layout.dialog_welcome)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WelcomeDialog dialog = new WelcomeDialog(builder, listener);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_agree) {
            // The listener is called before dismissing and is not null-checked, so show must be
            // given one.
            listener.onAgree();
            dismiss();
        } else if (id == R.id.tv_disagree) {
            listener.onDisagree();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public interface WelcomeListener {
        void onAgree();

        void onDisagree();
    }


    /**
     * This is an inner class rather than a static one, so onClick can use the dialog's getContext
     * when calling Router.open.
     */
    private class UrlSpan extends ClickableSpan {
        private String url;

        UrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            Router.open(getContext(), url);
        }
    }
}
