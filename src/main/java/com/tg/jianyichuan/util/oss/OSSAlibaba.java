package com.tg.jianyichuan.util.oss;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.tg.jianyichuan.MyApplication;
import com.tg.jianyichuan.http.HttpHelper;
import com.tg.jianyichuan.http.api.Apis;
import com.tg.jianyichuan.model.base.BaseResponse;
import com.tg.jianyichuan.model.bean.ImageUpdate;
import com.tg.jianyichuan.util.handler.MessageEvent;
import com.tg.jianyichuan.util.json.JsonTools;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Object storage: the client is made from the server's short-lived credentials (OSS_TOKEN).
 * initOSS and uploadImageForOSS block, so they run on the task queue.
 */
public class OSSAlibaba {
    public static String bucketName;
    private static OSSClient oss;
    private static String endpoint;

    /** Posts ALI_INIT_SUCCESS, or ALI_INIT_FAIL on any failure. */
    public static void initOSS() {
        try {
            BaseResponse response = HttpHelper.getInstance(MyApplication.mContext)
                    .requestNow(Apis.OSS_TOKEN, new HashMap<>());
            if (response.getStatusCode() != 200) throw new IllegalStateException(response.getMessage());
            JsonObject data = response.getData();
            endpoint = data.get("endpoint").getAsString();
            oss = new OSSClient(MyApplication.mContext, endpoint, new OSSStsTokenCredentialProvider(
                    data.get("accessKeyId").getAsString(), data.get("accessKeySecret").getAsString(),
                    data.get("securityToken").getAsString()));
            bucketName = data.get("bucketName").getAsString();
            EventBus.getDefault().post(new MessageEvent("ALI_INIT_SUCCESS"));
        } catch (Exception e) {
            EventBus.getDefault().post(new MessageEvent("ALI_INIT_FAIL"));
        }
    }

    public static BaseResponse uploadImageForOSS(String bucket, String folder, List list) {
        return uploadImageForOSS(bucket, folder, list, null);
    }

    /**
     * Puts each picked file under folder with a unique name; data "uploadFile" is the JSON array
     * (as a string) of {serverFileName: its URL, submitFileName: its key, etag}.
     */
    public static BaseResponse uploadImageForOSS(String bucket, String folder, List list,
                                                 OSSProgressCallback<PutObjectRequest> progress) {
        try {
            JsonArray files = new JsonArray();
            for (Object item : list) {
                LocalMedia media = (LocalMedia) item;
                String path = media.isCompressed() ? media.getCompressPath() : media.getRealPath();
                if (path == null) path = media.getPath();
                int dot = path.lastIndexOf('.');
                String key = folder + "/" + UUID.randomUUID() + (dot < 0 ? "" : path.substring(dot));
                PutObjectRequest request = new PutObjectRequest(bucket, key, path);
                request.setProgressCallback(progress);
                String etag = oss.putObject(request).getETag();
                JsonObject file = new JsonObject();
                // The endpoint is an IP address, so the SDK and the URL use path style.
                file.addProperty("serverFileName", endpoint + "/" + bucket + "/" + key);
                file.addProperty("submitFileName", key);
                file.addProperty("etag", etag.replace("\"", ""));
                files.add(file);
            }
            JsonObject data = new JsonObject();
            data.addProperty("uploadFile", JsonTools.toJson(files));
            return new BaseResponse(200, "上传成功", data);
        } catch (Exception e) {
            return new BaseResponse(500, "上传失败", null);
        }
    }

    /** Asynchronous, so callers on the main thread are not held up. */
    public static void deleteFileForOSS(String bucket, List<ImageUpdate> list) {
        for (ImageUpdate image : list) {
            oss.asyncDeleteObject(new DeleteObjectRequest(bucket, image.getSubmitFileName()), null);
        }
    }
}
