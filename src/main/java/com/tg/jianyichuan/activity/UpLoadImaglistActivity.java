/*
 * Lets the user pick gallery images, upload them to OSS storage and submit their file names and
 * etags for review of the task passed in the intent. Picking goes through PictureSelector and
 * onActivityResult into startUpdate, which uploads on the TaskQueueThread. It reports back through
 * updateHandler messages 1 to 3, which refresh listReview and the grid adapter. OSS client
 * initialisation and image removal arrive as EventBus messages, so registration in init and
 * unregistration in onDestroy bracket the screen. Submitting rejects duplicate or previously
 * submitted etags and posts request code 14; success stores the submitted etags for the next
 * check.
 */
package com.tg.jianyichuan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tg.jianyichuan.Constant;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.activity.base.BaseActivity;
import com.tg.jianyichuan.adapter.TaskDetailReviewAdapter;
import com.tg.jianyichuan.customview.CustomGridView;
import com.tg.jianyichuan.customview.LableIndexUI;
import com.tg.jianyichuan.customview.dialog.DialogView;
import com.tg.jianyichuan.customview.dialog.LoadView;
import com.tg.jianyichuan.http.HttpHelper;
import com.tg.jianyichuan.http.api.Apis;
import com.tg.jianyichuan.http.core.HttpCallbackListener;
import com.tg.jianyichuan.http.core.RequestInfo;
import com.tg.jianyichuan.interfaces.DialogSureClick;
import com.tg.jianyichuan.model.base.BaseResponse;
import com.tg.jianyichuan.model.bean.ImageUpdate;
import com.tg.jianyichuan.model.bean.MyTask;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.CastImageDataUtils;
import com.tg.jianyichuan.util.GlideEngine;
import com.tg.jianyichuan.util.StringUtils;
import com.tg.jianyichuan.util.ToastUtils;
import com.tg.jianyichuan.util.handler.MessageEvent;
import com.tg.jianyichuan.util.json.JsonTools;
import com.tg.jianyichuan.util.loadpage.ErrorCallback;
import com.tg.jianyichuan.util.loadpage.TimeoutCallback;
import com.tg.jianyichuan.util.oss.OSSAlibaba;
import com.tg.jianyichuan.util.taskqueue.TaskQueueThread;

import indi.liyi.viewer.ImageViewer;
import indi.liyi.viewer.ViewData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpLoadImaglistActivity extends BaseActivity implements HttpCallbackListener {
    /**
     * Uploaded images shown in the grid; the upload handler and the REMOVE_IMG event first call
     * clearAdd so a trailing add-tile entry is dropped before the list changes.
     */
    private List<ImageUpdate> listReview = new ArrayList<>();
    private LoadView loadView;
    private DialogView dialogView;
    private LableIndexUI indexUI;
    private Context mContext;
    TaskDetailReviewAdapter mAdapterReview;
    private MyTask myTask;
    /**
     * Set once the review request is posted and cleared by every HttpCallbackListener callback;
     * while true, back() and the back key do nothing, so the screen cannot close mid-submission.
     */
    private boolean isStartUpdataImg = false;

    @BindView(R.id.imagePreivew)
    ImageViewer imagePreivew;

    @BindView(R.id.gv_upload_imagelist_lookreview)
    CustomGridView gvLookReview;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_imagelist;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mContext = this;
        // Registered before any initialisation can post events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        loadView = new LoadView(mContext);
        dialogView = new DialogView(mContext);
        mAdapterReview = new TaskDetailReviewAdapter(mContext);
        mAdapterReview.setEdit(true);
        mAdapterReview.setItems(listReview);
        gvLookReview.setAdapter(mAdapterReview);
        // Runs after the views are set up; myTask must be non-null, since submitting, back() and
        // onKeyDown all read it without a check.
        getIntentData();
    }

    private void getIntentData() {
        myTask = (MyTask) getIntent().getSerializableExtra("data");
    }

    /**
     * An item whose image source is an Integer is treated as the add tile: it opens the picker
     * only once the OSS client is initialised, otherwise it queues initialisation and shows
     * loading until an ALI_INIT event arrives. Any other item opens the preview viewer, with
     * indexUI created once and reused.
     */
    @OnItemClick(R.id.gv_upload_imagelist_lookreview)
    public void onLookReviewItemClick(int position) {
        if (((ViewData) mAdapterReview.getItem(position)).getImageSrc() instanceof Integer) {
            if (isinit) {
                chosePicture();
            } else {
                loadView.show();
                initAliOSS();
                Toast.makeText(mContext,"正在初始化客户端",Toast.LENGTH_SHORT).show();
            }
        } else {
            if (indexUI == null)
                indexUI = new LableIndexUI(false);
            CastImageDataUtils.lookPhoto(mContext, listReview, gvLookReview, position, imagePreivew, indexUI);
        }
    }

    @OnClick(R.id.tv_imagelist_commit)
    public void upDataImgList() {
        // Requires the adapter to hold more than one item before anything is checked or sent.
        if (mAdapterReview.getCount() > 1) {
            List<String> etagList = initImgEtag(listReview);
            // Example: etags [a, b, a] give a set of size 2 against a list of size 3, so the
            // duplicate toast shows and nothing is sent.
            boolean hasSame = etagList.size() != new HashSet<>(etagList).size();  //true表示有重复的
            if (hasSame) {
                ToastUtils.showToast("您选择的图片中有相同图片，请重新选择！");
                return;
            }

            // Comma-joined etags saved by the last successful submission; an empty value means
            // there is no history and the request goes straight out.
            String uploadedEtags = AppSpUtils.getString(Constant.UPLOAD_IMAGE_ETAG,"");
            if (TextUtils.isEmpty(uploadedEtags)) {
                getDataForReview();
            } else {
                String[] uploadedEtagArray = uploadedEtags.split(",");

                boolean isHasUpload = false;
                // Any stored etag equal to any current etag sets the flag; the break only leaves
                // the inner loop, so the outer scan continues.
                for (String uploadedEtag : uploadedEtagArray) {
                    for (String etag : etagList) {
                        if (uploadedEtag.equals(etag)) {
                            isHasUpload = true;
                            break;
                        }
                    }
                }

                /**
                 * 判断是否是上传的重复图片
                 */
                if (isHasUpload) {
                    ToastUtils.showToast("您已上传过该图片，不能重复上传！");
                } else {
                    getDataForReview();
                }
            }

        } else {
            Toast.makeText(mContext, "上传审核图片后才能提交审核", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the mission id plus file names and etags, each comma-joined in listReview order.
     * Request code 14 is what onSuccess tests for before saving etags and closing.
     */
    public void getDataForReview() {
        loadView.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("missionId", myTask.getId());
        map.put("reviewImgUrls", StringUtils.listToString(initImgList(listReview), ","));
        map.put("etag", StringUtils.listToString(initImgEtag(listReview), ","));
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(14), Apis.USER_TASK_REVIEW, map, this);
        // Set after the request call; whichever callback answers clears it again.
        isStartUpdataImg = true;
    }

    private List<String> initImgList(List<ImageUpdate> listReview) {
        List<String> listString = new ArrayList<>();

        for (int i = 0; i < listReview.size(); i++) {
            if (listReview.get(i) instanceof ImageUpdate) {
                listString.add(listReview.get(i).getSubmitFileName());
            }
        }
        return listString;
    }

    /**
     * 获取EtagS
     * @param listReview
     * @return
     */
    private List<String> initImgEtag(List<ImageUpdate> listReview) {
        List<String> listString = new ArrayList<>();

        for (int i = 0; i < listReview.size(); i++) {
            if (listReview.get(i) instanceof ImageUpdate) {
                listString.add(listReview.get(i).getEtag());
            }
        }
        return listString;
    }

    private int SELECT_IMAGE_CODE = 100;
    /**
     * The limit shrinks with the list: with 3 entries in listReview, up to 7 more images can be
     * chosen. The result returns to onActivityResult under SELECT_IMAGE_CODE.
     */
    private void chosePicture() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new GlideEngine())
                .maxSelectNum(10 - listReview.size())
                .minSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .isSingleDirectReturn(true)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .isGif(false)
                .compress(true)
                .selectionMedia(null)
                .minimumCompressSize(10240)
                .synOrAsy(true)
                .forResult(SELECT_IMAGE_CODE);
    }

    /**
     * Initialisation runs on the task queue thread; its outcome comes back as ALI_INIT_SUCCESS or
     * ALI_INIT_FAIL, handled in EventBus().
     */
    private void initAliOSS() {
        TaskQueueThread.getInstance().put(new Runnable() {
            @Override
            public void run() {
                OSSAlibaba.initOSS();
            }
        });
    }

    /**
     * Delivered on the main thread, so the list and adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent messageEvent) {
        Object obj = messageEvent.getObject();
        switch (messageEvent.getMessgae()) {
            case "ALI_INIT_SUCCESS":
                isinit = true;
                loadView.dismiss();
                Toast.makeText(mContext, "初始化成功", Toast.LENGTH_SHORT).show();
                break;

            case "ALI_INIT_FAIL":
                isinit = false;
                loadView.dismiss();
                Toast.makeText(mContext, "初始化失败", Toast.LENGTH_SHORT).show();
                break;

            case "REMOVE_IMG":
                // The event object carries the grid position as text.
                int position = Integer.parseInt(obj.toString());
                List<ImageUpdate> imageUpdates = new ArrayList<>();
                imageUpdates.add(listReview.get(position));
                // Deletion from the bucket is requested before the local removal, because it needs
                // the element still at that position.
                OSSAlibaba.deleteFileForOSS(OSSAlibaba.bucketName,imageUpdates);

                listReview.remove(position);
                clearAdd();
                mAdapterReview.setItems(listReview);


                break;
        }
    }

    /**
     * Carries upload progress from the task queue thread to the UI: 1 shows loading, 2 appends the
     * uploaded images, 3 shows the failure message. Returning false lets the handler's own
     * handleMessage run as well.
     */
    private Handler updateHandler = new Handler(message -> {
        switch (message.what) {
            case 1:
                loadView.show();
                break;

            case 2:
                loadView.dismiss();
                BaseResponse response = (BaseResponse) message.obj;
                Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                // uploadFile holds a JSON array as a string, so it is parsed a second time into
                // ImageUpdate objects.
                String dataString = response.getData().get("uploadFile").getAsString();
                List<ImageUpdate> list = JsonTools.parseJsonArray(dataString, ImageUpdate.class);

                // Dropping the add tile first keeps new images from landing behind it.
                clearAdd();
                listReview.addAll(list);
                mAdapterReview.setItems(CastImageDataUtils.initDataList(listReview));
                break;

            case 3:
                loadView.dismiss();
                BaseResponse failResponse = (BaseResponse) message.obj;
                Toast.makeText(mContext, failResponse.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
        return false;
    });

    @OnClick(R.id.common_head_left)
    @Override
    public void back() {
        // Ignored while a submission is pending.
        if (isStartUpdataImg) {
            return;
        }
        // For mission state 1 with more than one adapter item, the user must confirm before
        // leaving; otherwise the screen just finishes.
        if (myTask.getMission_state() == 1 && mAdapterReview.getItemList().size() > 1) {
            checkHasImgBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (isStartUpdataImg && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        if (imagePreivew.onKeyDown(keyCode, event)) {
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && myTask.getMission_state() == 1 && mAdapterReview.getItemList().size() > 1) {
                checkHasImgBack();
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    /**
     * On confirm, deletion of the listed files from the bucket is queued only if the list is
     * non-empty and runs only if the OSS client was initialised. The screen then finishes without
     * waiting for it.
     */
    private void checkHasImgBack() {
        showDialogView("温馨提示", "您当前有上传的图片，但未提交审核，确定要退出吗?", new DialogSureClick() {
            @Override
            public void sureClick() {
                if (listReview.size() > 0) {
                    TaskQueueThread.getInstance().put(new Runnable() {
                        @Override
                        public void run() {
                            if (isinit) {
                                for (int i = 0; i < listReview.size(); i++) {
                                    if (! (listReview.get(i) instanceof ImageUpdate)) {
                                        listReview.remove(i);
                                    }
                                }
                                OSSAlibaba.deleteFileForOSS(OSSAlibaba.bucketName, listReview);
                            }
                        }
                    });
                }

                finish();
            }

            @Override
            public void canCelClick() {
            }
        });
    }

    /**
     * Set by the ALI_INIT events; it gates both picking and the cleanup deletion on exit.
     */
    private boolean isinit;

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with RESULT_OK continue; null data or an empty selection changes
        // nothing.
        if (requestCode == SELECT_IMAGE_CODE && resultCode == RESULT_OK) {
            if (data == null)
                return;
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list == null || list.size() == 0) {
                return;
            }
            startUpdate(list);
        }
    }

    /**
     * Takes the LocalMedia list from the picker. The upload call runs on the task queue thread and
     * uses the task_review folder; status 200 posts message 2 and any other status posts message
     * 3.
     */
    private void startUpdate(List list) {
        TaskQueueThread.getInstance().put(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                // Posted first so loading shows while the upload call is in progress.
                updateHandler.sendMessage(message);

                BaseResponse response = OSSAlibaba.uploadImageForOSS(OSSAlibaba.bucketName, "task_review", list);
                Log.d("上传图片", response.getMessage());
                if (response.getStatusCode() == 200) {
                    Message successMessage = new Message();
                    successMessage.what = 2;
                    successMessage.obj = response;
                    updateHandler.sendMessage(successMessage);
                } else {
                    Message failMessage = new Message();
                    failMessage.what = 3;
                    failMessage.obj = response;
                    updateHandler.sendMessage(failMessage);
                }
            }
        });
    }

    /**
     * Removes only the last entry, and only when it is a ViewData whose image source is an
     * Integer, the same test the grid click uses for the add tile; an empty list is left alone.
     */
    private void clearAdd() {
        if (listReview.size() > 0) {
            if (listReview.get(listReview.size() - 1) instanceof ViewData) {
                if (((ViewData) listReview.get(listReview.size() - 1)).getImageSrc() instanceof Integer) {
                    listReview.remove(listReview.size() - 1);
                }
            }
        }
    }

    private void showDialogView(String title, String content, DialogSureClick click) {
        dialogView.setTitle(title);
        dialogView.setContext(content);
        dialogView.setContextColor(R.color.color_text_gray);
        dialogView.setDialogSureClick(click);
        dialogView.show();
    }

    /**
     * Uses request code 0 for task detail; the failure, error and timeout callbacks switch
     * loadService to an error or timeout page only for this code.
     */
    public void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", myTask.getId());
        map.put("userId", AppSpUtils.getUser().getId());
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(0), Apis.TASK_DETAIL, map, this);
    }

    @Override
    public void onSuccess(RequestInfo info, Object object) {
        isStartUpdataImg = false;

        loadView.dismiss();

        BaseResponse response = (BaseResponse) object;
        // Only the review request is handled. The saved etags are overwritten with the current
        // batch, so the next submission is compared against this batch alone; setResult(1) tells
        // the caller the submission went through.
        if (info.getRequestCode() == 14) {
            /**
             * 重新保存之前提交的 list of etag, 用来判断是否重复提交
             */
            AppSpUtils.setValue(Constant.UPLOAD_IMAGE_ETAG, StringUtils.listToString(initImgEtag(listReview),","));

            setResult(1);
            finish();
        }
    }

    @Override
    public void onFailure(RequestInfo info, Object object) {
        isStartUpdataImg = false;

        loadView.dismiss();
        BaseResponse response = (BaseResponse) object;
        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_LONG).show();
        // Only the task detail request switches the page state; other failures just show the
        // message.
        if (info.getRequestCode() == 0) {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void onTokenInvalid(RequestInfo info, String message) {
        isStartUpdataImg = false;

        loadView.dismiss();
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        // The screen closes on an invalid token, whatever request was running.
        finish();
    }

    @Override
    public void onError(RequestInfo info, String message) {
        loadView.dismiss();
        isStartUpdataImg = false;

        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        if (info.getRequestCode() == 0) {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void onTimeOut(RequestInfo info, String message) {
        loadView.dismiss();
        isStartUpdataImg = false;

        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        if (info.getRequestCode() == 0) {
            loadService.showCallback(TimeoutCallback.class);
        }
    }
}
