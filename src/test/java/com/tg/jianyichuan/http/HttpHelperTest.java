/*
 * Checks that HttpHelper.request reports each outcome through the matching HttpCallbackListener
 * method, on the main looper's thread. put() stores each callback's value in got, or "off main"
 * when it runs on another thread, so one assertEquals checks the value and the thread together.
 * The last two requests point the jianyichuan.server property at a local port that refuses
 * connections and then at one that stays silent.
 */
package com.tg.jianyichuan.http;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.tg.jianyichuan.AppTestBase;
import com.tg.jianyichuan.http.api.Apis;
import com.tg.jianyichuan.http.core.HttpCallbackListener;
import com.tg.jianyichuan.http.core.RequestInfo;
import com.tg.jianyichuan.model.base.BaseResponse;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.HashMap;

public class HttpHelperTest extends AppTestBase {
    private Object got;

    private Object call(String path, long wait) {
        // Cleared first so that waitUntil cannot pick up the previous request's value.
        got = null;
        HttpHelper.getInstance(app).request("t", new RequestInfo(1), path, new HashMap<>(), new HttpCallbackListener() {
            public void onSuccess(RequestInfo i, Object r) { put(((BaseResponse) r).getData()); }
            public void onFailure(RequestInfo i, Object r) { put(((BaseResponse) r).getStatusCode()); }
            public void onTokenInvalid(RequestInfo i, String m) { put("invalid " + m); }
            public void onError(RequestInfo i, String m) { put("error"); }
            public void onTimeOut(RequestInfo i, String m) { put("timeout"); }
        });
        idle(wait);
        waitUntil(() -> got != null);
        return got;
    }

    private void put(Object o) {
        got = Thread.currentThread() == Looper.getMainLooper().getThread() ? o : "off main";
    }

    @Test
    public void answersOnMainThreadByOutcome() throws Exception {
        JsonObject data = (JsonObject) call(Apis.USER_SERVER_QQ, 0);
        assertEquals("800012345", data.getAsJsonObject("serviceQQ").get("serviceQQ").getAsString());
        assertEquals("invalid 登录已失效，请重新登录", call(Apis.USER_USERINFO, 0));
        // A 400 status comes through onFailure, which stores the status code rather than the data.
        assertEquals(400, call(Apis.USER_LOGIN_WXCODE, 0));
        int port;
        // The socket is closed when the block ends, so nothing listens on this port and the
        // request is expected to end in onError.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty("jianyichuan.server", "http://127.0.0.1:" + port);
        assertEquals("error", call(Apis.USER_SERVER_QQ, 0));
        try (ServerSocket silent = new ServerSocket(0)) {
            // This socket stays open but never accepts or answers, so only a timeout ends the
            // request, which is why this call waits 5000.
            System.setProperty("jianyichuan.server", "http://127.0.0.1:" + silent.getLocalPort());
            assertEquals("timeout", call(Apis.USER_SERVER_QQ, 5000));
        }
    }
}
