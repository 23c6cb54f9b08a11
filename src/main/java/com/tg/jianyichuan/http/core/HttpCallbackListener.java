package com.tg.jianyichuan.http.core;

/**
 * Answers of HttpHelper, always on the main thread. onSuccess and onFailure get a BaseResponse.
 */
public interface HttpCallbackListener {
    void onSuccess(RequestInfo requestInfo, Object result);

    void onFailure(RequestInfo requestInfo, Object result);

    void onTokenInvalid(RequestInfo requestInfo, String message);

    void onError(RequestInfo requestInfo, String message);

    void onTimeOut(RequestInfo requestInfo, String message);
}
