/*
 * Carries an event name that subscribers compare as text, such as "INSTALL_APK", and an object
 * that stays null with the one-argument constructor.
 */
package com.tg.jianyichuan.util.handler;

/**
 * An EventBus message: its name and an optional object.
 */
public class MessageEvent {
    private String messgae;
    private Object object;

    public MessageEvent(String messgae) {
        this.messgae = messgae;
    }

    public MessageEvent(String messgae, Object object) {
        this.messgae = messgae;
        this.object = object;
    }

    public String getMessgae() {
        return messgae;
    }

    public Object getObject() {
        return object;
    }
}
