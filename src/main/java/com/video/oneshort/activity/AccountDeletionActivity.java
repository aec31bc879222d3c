/*
 * Shows the deletion notice with a translated title, and a tap on tv_delete opens a confirm
 * dialog. That dialog is built on the first tap and reused after that. Only the dialog's own
 * delete button reaches the presenter, and the activity serves as the view the presenter reports
 * back to.
 */
package com.video.oneshort.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.video.oneshort.R;
import com.video.oneshort.common.base.BaseActivity;

import app.presenter.DeleteAccountPresenter;
import app.presenter.DeleteAccountView;
import base.CustomDialog;
import utils.AppUtils;
import utils.DisplayUtils;

/**
 * Account deletion screen (opened from Settings): explains what deleting the account does and,
 * after a confirm dialog, asks DeleteAccountPresenter to delete it. The presenter then clears
 * the user and returns to the main screen.
 */
public class AccountDeletionActivity extends BaseActivity<DeleteAccountView, DeleteAccountPresenter> implements DeleteAccountView {

    /**
     * Built lazily by showConfirmDialog and kept, so the layout is inflated and its listeners are
     * bound only once however often the user taps.
     */
    private CustomDialog dialog;

    @Override
    protected DeleteAccountPresenter createPresenter() {
        // The presenter gets this activity as its view and the inherited apiHelper to send the
        // delete request.
        return new DeleteAccountPresenter(this, apiHelper);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.account_delete;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        AppUtils.setupWindow(this);
        setTitleName(getString(R.string.account_deletion));
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
    }

    private void showConfirmDialog() {
        if (dialog == null) {
            CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
            // Width is the screen width minus 84dp. Because the dialog is centred, that leaves
            // 42dp on each side; the height wraps the content.
            builder.setLayoutId(R.layout.dialog_delete_account).setPadding(0, 0, 0, 0).setGravity(Gravity.CENTER)
                    .setSize(DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(84f), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog = new CustomDialog(builder, R.style.MyDialog);
            dialog.findView(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
            dialog.findView(R.id.tv_delete).setOnClickListener(v -> {
                // The dialog is dismissed before the request starts, so it does not stay over the
                // screen while the presenter works.
                dialog.dismiss();
                presenter.deleteAccount();
            });
        }
        dialog.show();
    }
}
