/*
 * Shows a short toast on every broadcast received, ignoring the intent's action and extras, and
 * keeps no state.
 */
package com.video.oneshort.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class ClaimReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 处理按钮点击事件
        Toast.makeText(context, "点击了立即领取按钮", Toast.LENGTH_SHORT).show();
    }
}
