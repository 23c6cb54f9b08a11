package com.tg.jianyichuan.model.bean;

/**
 * The running red-envelope activity; status 1 means it is open to this user.
 */
public class MineActivityInfoBean {
    private String id;
    private String h5_url;
    private int status;
    private double amount;

    public String getId() {
        return id;
    }

    public String getH5_url() {
        return h5_url;
    }

    public int getStatus() {
        return status;
    }

    public double getAmount() {
        return amount;
    }
}
