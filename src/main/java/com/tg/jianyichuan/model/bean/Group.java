package com.tg.jianyichuan.model.bean;

/**
 * A member group the review can reach.
 */
public class Group {
    private String name;
    private String intro;

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }
}
