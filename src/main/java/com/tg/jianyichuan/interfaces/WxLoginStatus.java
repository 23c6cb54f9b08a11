package com.tg.jianyichuan.interfaces;

/**
 * Told when a login through LoginView has finished.
 */
public interface WxLoginStatus {
    void send();
}
