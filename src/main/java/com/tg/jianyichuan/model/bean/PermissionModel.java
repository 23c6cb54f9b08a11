/*
 * Pairs a permission with a title and description to display; all three are set by callers after
 * construction.
 */
package com.tg.jianyichuan.model.bean;

public class PermissionModel {
    private String permission;
    private String title;
    private String description;

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
