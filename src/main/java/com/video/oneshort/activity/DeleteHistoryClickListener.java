/*
 * Shows a confirmation dialog before wiping the stored search history of a SearchActivity, working
 * through that activity's package-visible dialog, rlHistory and historyList fields. The dialog is
 * built on the first click, kept in activity.dialog and reused afterwards, so its listeners are
 * attached only once.
 */
package com.video.oneshort.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import utils.DisplayUtils;
import utils.PrefsUtils;

import com.video.oneshort.R;
import base.CustomDialog;

class DeleteHistoryClickListener implements View.OnClickListener {
    final SearchActivity activity;

    DeleteHistoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (activity.dialog == null) {
            CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
            // Width is the screen width less 84dp; on a 1080px screen at density 3 that is 1080 -
            // 252 = 828px.
            builder.setLayoutId(R.layout.dialog_delete_search).setPadding(0, 0, 0, 0).setGravity(Gravity.CENTER).setAnimation(R.style.Bottom_Top_aniamtion).setSize(DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(84f), ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.dialog = new CustomDialog(builder, R.style.MyDialog);
            activity.dialog.findView(R.id.tv_cancel).setOnClickListener(view1 -> activity.dialog.dismiss());
            activity.dialog.findView(R.id.tv_delete).setOnClickListener(view1 -> {
                PrefsUtils.remove("SEARCH_HISTORY");
                activity.rlHistory.setVisibility(View.GONE);
                activity.historyList.clear();
                activity.dialog.dismiss();
                // Puts focus back in the search box so the user can start typing again.
                activity.showKeyboard();
            });
        }
        activity.dialog.show();

    }
}
