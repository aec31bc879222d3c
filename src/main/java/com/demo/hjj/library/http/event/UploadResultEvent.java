/*
 * Carries an upload task, its success flag and the response text as data, all held in public
 * mutable fields.
 */
package com.demo.hjj.library.http.event;

import com.demo.hjj.library.http.upload.UploadTask;

public class UploadResultEvent {

    public UploadTask task;
    public boolean isSuccess;
    public String data;

    public UploadResultEvent(UploadTask t, boolean success, String data) {
        task = t;
        isSuccess = success;
        this.data = data;
    }
}
