package com.tg.jianyichuan.model.bean;

/**
 * The newest Android release the server knows.
 */
public class Version {
    private String version;
    private String content;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
