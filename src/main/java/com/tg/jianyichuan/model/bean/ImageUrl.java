package com.tg.jianyichuan.model.bean;

import java.io.Serializable;

/**
 * One image of a mission's album.
 */
public class ImageUrl implements Serializable {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }
}
