package com.tg.jianyichuan.interfaces;

/**
 * Gets the code of a WeChat authorisation.
 */
public interface AuthListener {
    void wxLoginSuccess(String code);
}
