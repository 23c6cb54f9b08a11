package com.tg.jianyichuan.domain;

/**
 * The kind of a mission; getType() is the number a push's MissionType carries.
 */
public enum TYPE {
    photo(1), link(2), video(3);

    private final int type;

    TYPE(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
