/*
 * Modal loading dialog that shows an animated GIF in a fixed 120 dp square window with an optional
 * message. The static show() builds it with a loading theme, centers it, blocks dismissal by
 * outside touch and shows it. onCreate then inflates the layout, starts the GIF through Glide and
 * sizes the window. setMessage looks up the message view inside the content that onCreate sets,
 * and reveals it only for non-empty text.
 */
package com.demo.hjj.library.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import utils.DisplayUtils;

import com.bumptech.glide.Glide;
import com.demo.hjj.library.R;

/**
 * 通用样式的Progress Dialog
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context) {
        super(context);
    }

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }


    /**
     * cancelable controls only the back key; touches outside never dismiss the dialog.
     */
    public static CustomProgress show(Context context, boolean cancelable) {
        CustomProgress dialog = new CustomProgress(context, R.style.DialogLoading);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // Gravity is written into the window attributes before show, so the dialog first appears
        // centered.
        dialog.getWindow().getAttributes().gravity= Gravity.CENTER;
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated with a null root, so any layout params on the XML root are ignored; the window
        // size is set explicitly below instead.
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.simple_pro_dialog,null);
        ImageView reqCodeLoading = customView.findViewById(R.id.reg_req_code_gif_view);
        Glide.with(getContext()).asGif().load(R.drawable.loading).into(reqCodeLoading);
        setContentView(customView);
        final WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = DisplayUtils.dpToPxIn(getContext(),120.0F);
        wmlp.height = DisplayUtils.dpToPxIn(getContext(),120.0F);
        // The 120 dp square is applied by writing the changed attributes back to the window.
        getWindow().setAttributes(wmlp);
        super.onCreate(savedInstanceState);
    }


    /**
     * Sets the message to display to the user while the dialog is
     * shown.
     *
     * @param message the message
     */
    public void setMessage(CharSequence message) {
        // Null or empty text leaves the message view's visibility and text unchanged.
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView textView = findViewById(R.id.message);
            textView.setText(message);
            textView.invalidate();
        }
    }
}
