/*
 * Carries an upload task and whether it finished successfully, as a plain event object with public
 * fields.
 */
package com.demo.hjj.library.http.event;

import com.demo.hjj.library.http.upload.UploadTask;

public class UploadFinishEvent {

    public UploadTask task;
    public boolean isSuccess;

    public UploadFinishEvent(UploadTask t, boolean success) {
        task = t;
        isSuccess = success;
    }
}
