/*
 * Profile the UI reads for display. Every String starts as "" and needBindWechat as true, so a new
 * User() draws as blank rather than hitting nulls, and keys the server omits keep these values
 * when the field initialisers have run. The cash amount comes twice: cashAmountForStr as text
 * shown as sent, and cashAmount as a float.
 */
package com.tg.jianyichuan.model.bean;

/**
 * The logged-in user as the server sends it under "user". Strings default to "" so a blank User
 * renders as logged out.
 */
public class User {
    private String id = "";
    private String mobile = "";
    private String avatar = "";
    private String user_name = "";
    /**
     * Setters on certifyState, certifyStateTitle, alipay_account, bindAliPayAccount and groupName
     * let callers update a held User in place without a new parse.
     */
    private int certifyState;
    private String certifyStateTitle = "";
    private String invitePerson = "";
    private String subordCountForStr = "";
    private String cashAmountForStr = "";
    private String totalCommissionForStr = "";
    private String promotionCountForStr = "";
    private String alipay_account = "";
    private boolean bindAliPayAccount;
    /**
     * Defaults to true, so a reply without this key still reads as needing WeChat binding.
     */
    private boolean needBindWechat = true;
    private float cashAmount;
    /**
     * Reward amounts for binding Alipay, binding WeChat and registering; 0 when the reply omits
     * them.
     */
    private float bind_alipay_reward;
    private float bind_wechat_reward;
    private float reg_reward;
    private String groupName = "";

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getCertifyState() {
        return certifyState;
    }

    public void setCertifyState(int certifyState) {
        this.certifyState = certifyState;
    }

    public String getCertifyStateTitle() {
        return certifyStateTitle;
    }

    public void setCertifyStateTitle(String certifyStateTitle) {
        this.certifyStateTitle = certifyStateTitle;
    }

    public String getInvitePerson() {
        return invitePerson;
    }

    public String getSubordCountForStr() {
        return subordCountForStr;
    }

    public String getCashAmountForStr() {
        return cashAmountForStr;
    }

    public String getTotalCommissionForStr() {
        return totalCommissionForStr;
    }

    public String getPromotionCountForStr() {
        return promotionCountForStr;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public boolean isBindAliPayAccount() {
        return bindAliPayAccount;
    }

    public void setBindAliPayAccount(boolean bindAliPayAccount) {
        this.bindAliPayAccount = bindAliPayAccount;
    }

    public boolean isNeedBindWechat() {
        return needBindWechat;
    }

    public float getCashAmount() {
        return cashAmount;
    }

    public float getBind_alipay_reward() {
        return bind_alipay_reward;
    }

    public float getBind_wechat_reward() {
        return bind_wechat_reward;
    }

    public float getReg_reward() {
        return reg_reward;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
