package com.tg.jianyichuan.model.bean;

import indi.liyi.viewer.ViewData;

/**
 * An uploaded image: serverFileName is its object key in storage, submitFileName the name sent
 * with a review, etag the MD5 the storage answered.
 */
public class ImageUpdate extends ViewData {
    private String serverFileName;
    private String submitFileName;
    private String etag;

    public String getServerFileName() {
        return serverFileName;
    }

    public void setServerFileName(String serverFileName) {
        this.serverFileName = serverFileName;
    }

    public String getSubmitFileName() {
        return submitFileName;
    }

    public String getEtag() {
        return etag;
    }
}
