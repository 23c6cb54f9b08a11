// Stand-in for UMeng share (com.umeng.socialize): a shared item (URL, title, description, thumb) as a WeChat message.
package com.umeng.socialize.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public abstract class BaseMediaObject {
    protected final String url;
    private String title;
    private String description;
    private UMImage thumb;

    BaseMediaObject(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    protected abstract WXMediaMessage.IMediaObject toWXObject();

    public WXMediaMessage toMessage() {
        WXMediaMessage message = new WXMediaMessage(toWXObject());
        message.title = title;
        message.description = description;
        // Only a thumb on file is attached; one given by URL is not fetched.
        Bitmap bitmap = thumb == null ? null : BitmapFactory.decodeFile(thumb.url);
        if (bitmap != null) message.setThumbImage(bitmap);
        return message;
    }
}
