// Stand-in for UMeng share (com.umeng.socialize): a web page share.
package com.umeng.socialize.media;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }

    @Override
    protected WXMediaMessage.IMediaObject toWXObject() {
        return new WXWebpageObject(url);
    }
}
