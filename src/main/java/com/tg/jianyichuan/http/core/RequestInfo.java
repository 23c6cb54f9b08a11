/*
 * Carries a caller-chosen request code, plus an optional status string, through HttpHelper to the
 * callbacks, so one listener can tell its requests apart.
 */
package com.tg.jianyichuan.http.core;

/**
 * Tells the callbacks which request answered; statusRefresh is "" unless given.
 */
public class RequestInfo {
    private int requestCode;
    /**
     * Empty, not null, when the one-argument constructor is used.
     */
    private String statusRefresh = "";

    public RequestInfo(int requestCode) {
        this.requestCode = requestCode;
    }

    public RequestInfo(int requestCode, String statusRefresh) {
        this.requestCode = requestCode;
        this.statusRefresh = statusRefresh;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getStatusRefresh() {
        return statusRefresh;
    }
}
