// Stand-in for UMeng share (com.umeng.socialize): an image share, by file path or URL.
package com.umeng.socialize.media;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String url) {
        super(url);
    }

    @Override
    protected WXMediaMessage.IMediaObject toWXObject() {
        WXImageObject image = new WXImageObject();
        image.imagePath = url;
        return image;
    }
}
