package com.demo.hjj.library.http.net;

/**
 * A reply whose code is not 0: the code and the server's message.
 */
public class HttpErrorException extends RuntimeException {

    private final int status;

    public HttpErrorException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
