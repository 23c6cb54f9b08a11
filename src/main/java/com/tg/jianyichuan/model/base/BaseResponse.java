/*
 * Holds the server reply that HttpHelper inspects: statusCode picks the callback, and data stays a
 * raw Gson JsonObject for each caller to map to its own bean.
 */
package com.tg.jianyichuan.model.base;

import com.google.gson.JsonObject;

/**
 * The server's answer: {statusCode, message, data}.
 */
public class BaseResponse {
    private int statusCode;
    private String message;
    private JsonObject data;

    public BaseResponse(int statusCode, String message, JsonObject data) {
        this.statusCode = statusCode;
        this.message = message;
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public JsonObject getData() {
        return data;
    }
}
