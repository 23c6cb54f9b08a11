/*
 * Sends every request as a form POST to the configured server with the stored token header.
 * request enqueues on OkHttp's threads, parses the body into a BaseResponse and posts the outcome
 * to the listener on the main looper: onSuccess for statusCode 200, onTokenInvalid for 401,
 * onFailure for any other code, onError for an unparsable body or a failed connection, onTimeOut
 * for an InterruptedIOException. requestNow blocks the caller and returns the parsed reply without
 * sorting it.
 */
package com.tg.jianyichuan.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tg.jianyichuan.Constant;
import com.tg.jianyichuan.http.api.Apis;
import com.tg.jianyichuan.http.core.HttpCallbackListener;
import com.tg.jianyichuan.http.core.RequestInfo;
import com.tg.jianyichuan.model.base.BaseResponse;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.json.JsonTools;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the params as a form to the server, with the stored token, and answers on the main
 * thread.
 */
public class HttpHelper {
    /** The statusCode the server gives when the token names no user. */
    public static final int TOKEN_INVALID = 401;
    /**
     * Created on the first getInstance call and shared from then on.
     */
    private static HttpHelper instance;
    /**
     * Ten-second limits for connecting and for each read; a timeout of either throws a
     * SocketTimeoutException, an InterruptedIOException, so it reaches onTimeOut.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper so listener code may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HttpHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    /**
     * tag becomes the OkHttp request tag; info is handed back untouched to whichever callback
     * fires.
     */
    public void request(String tag, RequestInfo info, String url, HashMap<String, String> params,
                        HttpCallbackListener listener) {
        client.newCall(post(tag, url, params)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A read or connect that runs out of time is a timeout; anything else an error.
                if (e instanceof InterruptedIOException) {
                    handler.post(() -> listener.onTimeOut(info, "网络请求超时，请稍后再试"));
                } else {
                    handler.post(() -> listener.onError(info, "网络连接失败，请检查网络"));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BaseResponse result;
                try {
                    // Any runtime exception from reading or parsing, such as a missing body,
                    // leaves result null, which is reported through onError.
                    result = JsonTools.parseModel(response.body().string(), BaseResponse.class);
                } catch (RuntimeException e) {
                    result = null;
                }
                // Copied to an effectively final local so the lambda can capture it.
                BaseResponse answer = result;
                handler.post(() -> {
                    if (answer == null) {
                        listener.onError(info, "服务器数据异常");
                    } else if (answer.getStatusCode() == 200) {
                        listener.onSuccess(info, answer);
                    } else if (answer.getStatusCode() == TOKEN_INVALID) {
                        listener.onTokenInvalid(info, answer.getMessage());
                    } else {
                        listener.onFailure(info, answer);
                    }
                });
            }
        });
    }

    /**
     * The same request made on the calling thread, for work on the task queue; the reply is
     * returned whatever its statusCode.
     */
    public BaseResponse requestNow(String url, HashMap<String, String> params) throws IOException {
        // try-with-resources closes the response even when parsing throws; network failures reach
        // the caller as IOException.
        try (Response response = client.newCall(post(null, url, params)).execute()) {
            return JsonTools.parseModel(response.body().string(), BaseResponse.class);
        }
    }

    private Request post(String tag, String url, HashMap<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        // A null value is sent as an empty field rather than dropped.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        // The server address is read for every request, so changing the property redirects the
        // next call.
        return new Request.Builder()
                .url(Apis.getServer() + url)
                .header("token", AppSpUtils.getStringValue(Constant.TOKEN))
                .tag(tag)
                .post(body.build())
                .build();
    }
}
