package com.demo.hjj.library.widgets;

import android.content.Context;

/**
 * The loading dialog of a screen: one CustomProgress that is shown and hidden on demand. Showing
 * it again while it is up changes nothing.
 */
public class MyProgressLoading {

    private final Context context;
    private CustomProgress dialog;

    public MyProgressLoading(Context context) {
        this.context = context;
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * Shows the dialog with a message under the spinner (none when null or empty).
     */
    public void showProgressDialog(String message) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = CustomProgress.show(context, true);
        }
        dialog.setMessage(message);
    }

    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
