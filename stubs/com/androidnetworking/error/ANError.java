package com.androidnetworking.error;

/** Stand-in for Fast Android Networking's error: a failed connection, HTTP error or bad body. */
public class ANError extends Exception {

    /**
     * Carries only the cause, unlike the library's ANError, which also gives an error code, body
     * and detail.
     */
    public ANError(Throwable cause) {
        super(cause);
    }
}
