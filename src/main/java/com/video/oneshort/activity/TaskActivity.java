/*
 * Hosts the rewards screen: it sets up the window and the title, then puts a TaskFragment into the
 * content_frame container.
 */
package com.video.oneshort.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.demo.hjj.library.base.BasePresenter;
import com.video.oneshort.R;
import com.video.oneshort.common.base.BaseActivity;
import com.video.oneshort.fragment.TaskFragment;

import utils.AppUtils;

public class TaskActivity extends BaseActivity {
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_task;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        AppUtils.setupWindow(TaskActivity.this);
        setTitleName(getString(R.string.rewards));
        // 开始事物
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A new fragment is created on every call, including recreation after a configuration
        // change, where replace swaps out the one the system restored.
        TaskFragment taskFragment = new TaskFragment();
        // 把新的fragment放进content_frame
        transaction.replace(R.id.content_frame,
                taskFragment).commit();
    }
}
