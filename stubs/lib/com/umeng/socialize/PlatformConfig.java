// Stand-in for UMeng share (com.umeng.socialize): the WeChat app id that shares are sent with.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId;

    public static void setWeixin(String appId, String secret) {
        weixinId = appId;
    }
}
