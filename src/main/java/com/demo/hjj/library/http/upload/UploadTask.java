package com.demo.hjj.library.http.upload;

/**
 * An upload job, as carried by UploadFinishEvent and UploadResultEvent. Nothing in the app
 * starts uploads, so the job has no members of its own yet.
 */
public class UploadTask {
}
