/*
 * Holds the backend's relative endpoint paths as constants and the base address that HttpHelper
 * prepends to each of them. The base comes from the jianyichuan.server system property and falls
 * back to a built-in local default when the property is unset.
 */
package com.tg.jianyichuan.http.api;

/**
 * The backend's paths; HttpHelper joins each to the server address.
 */
public class Apis {
    /** The server address, read at request time; the system property points it elsewhere. */
    public static String getServer() {
        // The default has no trailing slash and every path begins with one, so the joined URL has
        // exactly one slash between them; a property value ending in a slash would double it.
        return System.getProperty("jianyichuan.server", "http://127.0.0.1:8080");
    }

    /**
     * The paths group under /api/mission, /api/user, /api/activity, /api/login and /api/oss, and
     * HttpHelper posts each of them as a form.
     */
    public static final String GET_TASKTIPS_API = "/api/mission/tips";
    public static final String VERSION_UPDATE = "/api/version/update";
    public static final String TASK_DETAIL = "/api/mission/detail";
    public static final String TASK_GET = "/api/mission/get";
    public static final String USER_TASK_REVIEW = "/api/mission/review";
    public static final String USER_TASK_REVIEW_IMGS = "/api/mission/review/imgs";
    public static final String USER_REVIEW = "/api/user/certify";
    public static final String USER_REVIEW_LIST = "/api/user/certify/list";
    public static final String USER_REVIEW_GROUP = "/api/user/group";
    public static final String USER_USERINFO = "/api/user/info";
    public static final String USER_AMOUT_TODAY = "/api/user/amount/today";
    public static final String USER_SERVER_QQ = "/api/user/service/qq";
    public static final String USER_WITHDRAW = "/api/user/withdraw";
    public static final String USER_WITHDRAWLIMIT = "/api/user/withdraw/limit";
    public static final String USER_WITHDRAWSCRO = "/api/user/withdraw/scroll";
    public static final String USER_WITHDRAW_REALNAME = "/api/user/withdraw/realname";
    public static final String USER_BIND_ALIPAY = "/api/user/bind/alipay";
    public static final String Bind_WECHAT = "/api/user/bind/wechat";
    public static final String GET_ACTIVITY_API = "/api/activity";
    public static final String ACTIVITY_VERIFICATION = "/api/activity/verification";
    public static final String LOGIN_GET_CODE = "/api/login/code";
    public static final String USER_LOGIN_WXCODE = "/api/login/wxcode";
    /** Storage credentials, endpoint and bucket for OSSAlibaba. */
    public static final String OSS_TOKEN = "/api/oss/token";
}
