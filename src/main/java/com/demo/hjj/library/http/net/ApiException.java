/*
 * Subclasses Throwable directly and carries only a message string.
 */
package com.demo.hjj.library.http.net;

public class ApiException extends Throwable {

    public ApiException(String msg) {
        super(msg);
    }
}
