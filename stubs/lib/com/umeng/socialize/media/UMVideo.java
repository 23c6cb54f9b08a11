// Stand-in for UMeng share (com.umeng.socialize): a video share by URL.
package com.umeng.socialize.media;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;

public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        super(url);
    }

    @Override
    protected WXMediaMessage.IMediaObject toWXObject() {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;
        return video;
    }
}
