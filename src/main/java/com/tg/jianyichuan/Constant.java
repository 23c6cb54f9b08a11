package com.tg.jianyichuan;

import android.Manifest;

/**
 * Keys, request codes and the install data shared across screens.
 */
public class Constant {
    /** The app's WeChat registration; login and share go through it. */
    public static final String WX_APP_ID = "wx5c1ef0a1b2c3d4e5";
    public static final String TASK_DIALOG_KEY = "task_dialog";
    public static final String INVITED_CODE = "invited_code";
    public static final String UPLOAD_IMAGE_ETAG = "upload_image_etag";
    public static final String TOKEN = "token";
    public static final String WEB_URL = "jianyichuan://mine";
    /** [0] goes with the write texts and [1] with the read-phone texts. */
    public static final String[] permsPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    public static final int TOLOGIN_REQUEST = 1001;
    public static final int FROMLOGIN_RESULT = 1002;
    public static final int UPLOADIMAG_REQUEST_CODE = 1003;
    public static String channel = "";
    public static String invite_code = "";
}
