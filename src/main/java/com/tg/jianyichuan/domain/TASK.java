package com.tg.jianyichuan.domain;

/**
 * What MyShareActivity is opened for.
 */
public enum TASK {
    share
}
