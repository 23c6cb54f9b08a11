package com.tg.jianyichuan.model.bean;

import indi.liyi.viewer.ViewData;

/**
 * One certify record of the user; status 1 (under review) or 4 (passed) hides the upload.
 */
public class Review extends ViewData {
    private String certify_img;
    private int status;
    private String etag;

    public String getCertify_img() {
        return certify_img;
    }

    public int getStatus() {
        return status;
    }

    public String getEtag() {
        return etag;
    }
}
