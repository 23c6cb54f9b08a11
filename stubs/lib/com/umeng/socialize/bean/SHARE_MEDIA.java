// Stand-in for UMeng share (com.umeng.socialize): the share targets, WeChat chat and Moments.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
