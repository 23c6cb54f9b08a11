package com.tg.jianyichuan.model.bean;

/**
 * One entry of the withdraw ticker.
 */
public class Withdraw {
    private String userName;
    private String amount;

    public String getUserName() {
        return userName;
    }

    public String getAmount() {
        return amount;
    }
}
