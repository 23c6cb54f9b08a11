/*
 * Tip text for missions with a status flag, filled from JSON.
 */
package com.tg.jianyichuan.model.bean;

public class MissionTipsBean {
    private int status;
    private String content;

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
