package com.video.oneshort.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.oneshort.R;
import com.video.oneshort.adapter.SignAdapter;
import com.video.oneshort.model.TaskBean;

/**
 * Header of the task list: the daily check-in card. It shows the check-in streak and the seven
 * days of the week (SignAdapter), a rules link and one button whose job follows the sign state:
 * not checked in today → "Check in" (onSignInClick); checked in with rewarded ads left → "Watch
 * an ad to earn n coins" (onSignDayClick(n)); otherwise "Get n coins tomorrow", which does nothing.
 */
public class TaskHeadView extends LinearLayout implements View.OnClickListener {

    public interface TaskHeadListener {
        void onRuleClick();

        void onSignInClick();

        void onSignDayClick(int bonus);
    }

    private final TaskHeadListener listener;
    private final TextView signDayView;
    private final TextView signButton;
    private final SignAdapter signAdapter;
    private TaskBean.SignBean signBean;

    public TaskHeadView(Context context, TaskHeadListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.head_task, this);
        signDayView = findViewById(R.id.tv_sign_day);
        signButton = findViewById(R.id.tv_sign_in);
        RecyclerView signList = findViewById(R.id.rv_sign);
        signList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        signAdapter = new SignAdapter();
        signAdapter.bindToRecyclerView(signList);
        findViewById(R.id.tv_rules).setOnClickListener(this);
        signButton.setOnClickListener(this);
    }

    /** Shows the check-in part of a task-page load. */
    public void setBean(TaskBean bean) {
        if (bean != null && bean.getSign() != null) {
            setSignBean(bean.getSign());
        }
    }

    /** Shows a check-in state (from the task page or from a check-in). */
    public void setSignBean(TaskBean.SignBean bean) {
        if (bean == null) {
            return;
        }
        signBean = bean;
        signDayView.setText(getContext().getString(R.string.check_in_streak_1_d_days, bean.getDay()));
        signAdapter.setNewData(bean.getList());
        if (bean.getStatus() != 1) {
            signButton.setBackgroundResource(R.drawable.ripple_theme_radius_198);
            signButton.setText(R.string.check_in);
        } else if (bean.getWatch_ad() != null && bean.getWatch_ad().getLast_times() > 0) {
            signButton.setBackgroundResource(R.drawable.ripple_theme_radius_198);
            signButton.setText(getContext().getString(R.string.watch_ads_to_earn_1_d_coins, bean.getWatch_ad().getCoins()));
        } else {
            signButton.setBackgroundResource(R.drawable.shape_white8_198);
            signButton.setText(getContext().getString(R.string.get_x_coins_tomorrow, bean.getNest_day_coins()));
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_rules) {
            listener.onRuleClick();
        } else if (id == R.id.tv_sign_in && signBean != null) {
            if (signBean.getStatus() != 1) {
                listener.onSignInClick();
            } else if (signBean.getWatch_ad() != null && signBean.getWatch_ad().getLast_times() > 0) {
                listener.onSignDayClick(signBean.getWatch_ad().getCoins());
            }
        }
    }
}
