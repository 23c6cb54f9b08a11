/*
 * Holds one withdraw tier shown in a selectable list: money is the amount, select marks the tier
 * the user picked, and chanceNum, 0 until setChanceNum is called, holds the finished missions it
 * needs. getMoneyStr turns 50 into "50".
 */
package com.tg.jianyichuan.model.bean;

/**
 * A withdraw tier: the amount and the finished missions it needs.
 */
public class WithdrawLimit {
    private boolean select;
    private int money;
    private int chanceNum;

    public WithdrawLimit(boolean select, int money) {
        this.select = select;
        this.money = money;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getMoney() {
        return money;
    }

    public String getMoneyStr() {
        return String.valueOf(money);
    }

    public int getChanceNum() {
        return chanceNum;
    }

    public void setChanceNum(int chanceNum) {
        this.chanceNum = chanceNum;
    }
}
