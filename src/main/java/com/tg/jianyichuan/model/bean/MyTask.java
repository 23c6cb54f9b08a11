/*
 * Fields are named after the server's keys, and being Serializable the object can travel in an
 * Intent or Bundle. Only id has a setter; every other field is read-only once the object is
 * filled. Fields have no initial values, so any key the reply omits stays null, 0 or false.
 */
package com.tg.jianyichuan.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A mission as sent under "mission", with this user's participation. mission_state 1 means the
 * user may submit review images.
 */
public class MyTask implements Serializable {
    private String id;
    private String userMissionId;
    private int mission_state;
    private boolean participate;
    private int nums_limit;
    private int join_nums;
    private String title;
    private String remarks;
    private String img_url;
    private String share_link;
    private String share_content;
    private String billing_intro;
    private String handle_intro;
    /**
     * ImageUrl is Serializable as well, so a task with a non-empty album still serializes.
     */
    private List<ImageUrl> missionAlbumList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserMissionId() {
        return userMissionId;
    }

    public int getMission_state() {
        return mission_state;
    }

    public boolean isParticipate() {
        return participate;
    }

    public int getNums_limit() {
        return nums_limit;
    }

    public int getJoin_nums() {
        return join_nums;
    }

    public String getTitle() {
        return title;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getBilling_intro() {
        return billing_intro;
    }

    public String getHandle_intro() {
        return handle_intro;
    }

    /**
     * Null, not empty, when the reply has no album key.
     */
    public List<ImageUrl> getMissionAlbumList() {
        return missionAlbumList;
    }
}
