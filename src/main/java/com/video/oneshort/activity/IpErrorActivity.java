package com.video.oneshort.activity;

import android.app.Activity;
import android.os.Bundle;

import com.video.oneshort.R;

/**
 * The "oneshort://ip_error" page: the server refused the device's network (reply code -4), so the
 * app shows this notice in place of its screens. Back leaves the app.
 */
public class IpErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_error);
    }
}
