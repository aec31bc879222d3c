/*
 * Wraps a new Android Configuration so it can be passed along as an event object.
 */
package com.demo.hjj.library.http.event;

import android.content.res.Configuration;

public class VideoOrientationChangeEvent {
    public Configuration newConfig;
    public VideoOrientationChangeEvent(Configuration newConfig){
        this.newConfig=newConfig;
    }
}
