/*
 * Serves as the crash screen that CustomActivityOnCrash opens, reading the crash config and error
 * details from the launching intent. Without a config it finishes at once. Otherwise it sets the
 * main button to restart or close the app, shows or hides the details button, sets the configured
 * image and logs the full error text as an "error" event. The details dialog and the clipboard
 * copy each read the same error text from the intent again rather than keeping it in a field.
 */
package com.video.oneshort.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.demo.hjj.library.base.BasePresenter;
import com.demo.hjj.library.base.InitBase;
import com.google.gson.Gson;
import com.video.oneshort.R;
import com.video.oneshort.common.base.BaseActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import java.util.HashMap;
import java.util.Map;

@InitBase(true)
public final class MyErrorActivity extends BaseActivity {

    @Override
    protected int getContentViewID() {
        return R.layout.ac_my_error;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the screen works straight from the intent.
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        Button restartButton = findViewById(R.id.customactivityoncrash_error_activity_restart_button);

        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        // With no config there are no details and no restart target to work with, so the activity
        // finishes and returns before any view is wired.
        if (config == null) {
            finish();
            return;
        }

        // Restart needs both the flag and a target activity class; if either is missing, the
        // button keeps its layout text and closes the app instead.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText(R.string.customactivityoncrash_error_activity_restart_app);
            restartButton.setOnClickListener(v -> CustomActivityOnCrash.restartApplication(MyErrorActivity.this, config));
        } else {
            restartButton.setOnClickListener(v -> CustomActivityOnCrash.closeApplication(MyErrorActivity.this, config));
        }

        Button moreInfoButton = findViewById(R.id.customactivityoncrash_error_activity_more_info_button);
        if (config.isShowErrorDetails()) {
            moreInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyErrorActivity.this)
                            .setTitle(R.string.customactivityoncrash_error_activity_error_details_title)
                            .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(MyErrorActivity.this, MyErrorActivity.this.getIntent()))
                            .setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null)
                            .setNeutralButton(R.string.customactivityoncrash_error_activity_error_details_copy, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    copyErrorToClipboard();
                                }
                            });

                    // The message TextView exists only once the dialog is shown, so the lookup and
                    // resize must come after show(); the null check covers a dialog without a
                    // message view.
                    AlertDialog dialog = builder.show();
                    TextView textView = dialog.findViewById(android.R.id.message);
                    if (textView != null) {
                        // getDimension already returns pixels, hence COMPLEX_UNIT_PX, so the size
                        // is not scaled a second time.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.demo.hjj.library.R.dimen.text_font_12));
                    }
                }
            });
        } else {
            moreInfoButton.setVisibility(View.GONE);
        }

        Integer defaultErrorImageResId = config.getErrorDrawable();
        ImageView errorImageView = findViewById(R.id.customactivityoncrash_error_activity_image);

        // A null drawable id leaves whatever image the layout set.
        if (defaultErrorImageResId != null) {
            errorImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), defaultErrorImageResId, getTheme()));
        }
        String errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());

        Map<String, String> params = new HashMap<>();
        params.put("error", errorInformation);
        // The map becomes a one-key JSON object such as {"error":"..."} before it is logged.
        trackEvent("error", new Gson().toJson(params));

    }

    private void copyErrorToClipboard() {
        String errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // A null clipboard service skips both the copy and the toast.
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorInformation);
            clipboard.setPrimaryClip(clip);
            //Show a toast to notify the user
            Toast.makeText(this, R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
        }
    }
}
