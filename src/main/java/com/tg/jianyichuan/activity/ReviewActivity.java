/*
 * Runs a page where the user uploads one screenshot to object storage, submits it for review, and
 * sees their past review records and the member-group table. The upload button first starts the
 * storage client on TaskQueueThread, and the result comes back as an EventBus message that sets
 * isinit. The picked image is uploaded on the task queue, and progress and result are posted to
 * updateHandler, which stores the result in img. Commit sends img as request 12, while requests 16
 * and 17 load the history and the groups, all answered through the same HTTP callbacks. Leaving by
 * the back button or the back key deletes an uploaded image from storage unless it was committed.
 */
package com.tg.jianyichuan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kingja.loadsir.core.LoadSir;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.activity.base.BaseActivity;
import com.tg.jianyichuan.adapter.GroupAdapter;
import com.tg.jianyichuan.adapter.ReviewAdapter;
import com.tg.jianyichuan.customview.CustomListView;
import com.tg.jianyichuan.customview.LableIndexUI;
import com.tg.jianyichuan.customview.dialog.LoadView;
import com.tg.jianyichuan.http.HttpHelper;
import com.tg.jianyichuan.http.api.Apis;
import com.tg.jianyichuan.http.core.HttpCallbackListener;
import com.tg.jianyichuan.http.core.RequestInfo;
import com.tg.jianyichuan.model.base.BaseResponse;
import com.tg.jianyichuan.model.bean.Group;
import com.tg.jianyichuan.model.bean.ImageUpdate;
import com.tg.jianyichuan.model.bean.Review;
import com.tg.jianyichuan.util.AppGuideUtils;
import com.tg.jianyichuan.util.CommonUtil;
import com.tg.jianyichuan.util.DialogUtils;
import com.tg.jianyichuan.util.DisplayImageUtil;
import com.tg.jianyichuan.util.GlideEngine;
import com.tg.jianyichuan.util.ScreenUtils;
import com.tg.jianyichuan.util.ToastUtils;
import com.tg.jianyichuan.util.fastclick.SingleClick;
import com.tg.jianyichuan.util.handler.MessageEvent;
import com.tg.jianyichuan.util.json.JsonTools;
import com.tg.jianyichuan.util.loadpage.ErrorCallback;
import com.tg.jianyichuan.util.loadpage.LoadingCallback;
import com.tg.jianyichuan.util.loadpage.TimeoutCallback;
import com.tg.jianyichuan.util.oss.OSSAlibaba;
import com.tg.jianyichuan.util.taskqueue.TaskQueueThread;

import indi.liyi.viewer.ImageLoader;
import indi.liyi.viewer.ImageViewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the callback for the three HTTP requests, for header clicks, for LoadSir reloads and
 * for history item clicks, and tells them apart by request code or view id.
 */
public class ReviewActivity extends BaseActivity implements HttpCallbackListener, View.OnClickListener, com.kingja.loadsir.callback.Callback.OnReloadListener, AdapterView.OnItemClickListener {

    /**
     * Upload section in the header; onSuccess hides it when the first history record has status 1
     * or 4.
     */
    private LinearLayout ll_isshow;
    private ImageView iv_upload_bg;

    /**
     * Scroll container that LoadSir wraps for load states and that scrollToPosition scrolls.
     */
    @BindView(R.id.llyt_review_content)
    ScrollView llytReviewContent;

    @OnClick(R.id.common_head_left)
    public void back() {


        // The deletion is queued rather than run inline, and its condition is read when the task
        // runs, after finish has already been called.
        TaskQueueThread.getInstance().put(new Runnable() {
            @Override
            public void run() {
                // Deletes only when the client is initialised, an image was uploaded and no review
                // was committed; a committed image stays because its name was sent with request
                // 12.
                if (isinit && img != null && !isCommitReview) {
                    List<ImageUpdate> list = new ArrayList<>();
                    list.add(img);
                    OSSAlibaba.deleteFileForOSS(OSSAlibaba.bucketName, list);
                }
            }
        });
        finish();
    }

    private Context mContext;
    @BindView(R.id.lv_review)
    CustomListView lvReview;
    /**
     * Looked up by id rather than bound; it shows the group rows, with the two notice texts and
     * the upload header added as footers.
     */
    private CustomListView lvReviewGroup;
    private ReviewAdapter reviewAdapter;
    private GroupAdapter groupAdapter;
    /**
     * Replaced whole on each successful request 16; isSameEtag and onItemClick read it.
     */
    private List<Review> listData = new ArrayList<>();
    private List<Group> listGroup = new ArrayList<>();
    private View headView;
    @BindView(R.id.common_head_title)
    TextView tv_title;
    private LoadView loadView;

    @BindView(R.id.common_head_left)
    RelativeLayout rlytBack;

    TextView tvCommit, tvUpdate;
    ImageView ivDelete;
    ProgressBar progressBar;

    /**
     * Handler message codes: UPDATE carries the percent in arg1, UPDATE_OVER carries the upload
     * BaseResponse in obj.
     */
    private static final int UPDATE = 1;
    private static final int UPDATE_OVER = 2;

    /**
     * Request code given to the picture selector and matched in onActivityResult.
     */
    private int SELECT_IMAGE_CODE = 100;
    /**
     * Set only by the EventBus init messages; it gates picking an image and every storage deletion
     * on leaving.
     */
    boolean isinit;

    /**
     * The one uploaded image, or null when none; set on a successful upload and cleared on delete
     * or on a failed upload.
     */
    private ImageUpdate img;
    @BindView(R.id.imagePreivew)
    ImageViewer imagePreivew;
    /**
     * Created lazily and reused by every preview.
     */
    LableIndexUI indexUI;
    /**
     * The no-looper constructor binds it to the thread that runs initHandler, so messages sent
     * from the upload task are handled there and can touch the views.
     */
    private Handler updateHandler;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_review;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registered before anything can start client initialisation, so the init result event is
        // not missed; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mContext = this;
        initLoad();
        initHead();
        initView();
        initData();
        // Runs last in init; updateHandler is only used later by an upload or by onDestroy.
        initHandler();

        AppGuideUtils.loadMyVerify(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent messageEvent) {
        String message = messageEvent.getMessgae();
        Object obj = messageEvent.getObject();
        switch (message) {
            case "ALI_INIT_SUCCESS":
                // Also dismisses the loader that onClick showed when it started initialisation.
                isinit = true;
                loadView.dismiss();
                Toast.makeText(mContext, "初始化成功", Toast.LENGTH_SHORT).show();
                break;
            case "ALI_INIT_FAIL":
                isinit = false;
                loadView.dismiss();
                Toast.makeText(mContext, "初始化失败", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * Returns at once; success or failure arrives later as an EventBus message.
     */
    private void initAliOSS() {
        TaskQueueThread.getInstance().put(new Runnable() {
            @Override
            public void run() {
                OSSAlibaba.initOSS();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Drops pending progress and result messages so none reach the views after destroy.
        updateHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initLoad() {
        // The reload listener is this activity, so a tap on an error or timeout page calls
        // onReload.
        loadService = LoadSir.getDefault().register(findViewById(R.id.llyt_review_content), this);
    }

    private void initHead() {
        // Inflated with no parent because it is added as a list footer below.
        headView = getLayoutInflater().inflate(R.layout.view_head_review, null);

        tvCommit = headView.findViewById(R.id.tv_review_commit);
        ll_isshow = headView.findViewById(R.id.llyt_head_review_isshow);
        tvCommit.setOnClickListener(this);
        tvUpdate = headView.findViewById(R.id.tv_review_updateimage);
        iv_upload_bg = headView.findViewById(R.id.review_iv_img);
        tvUpdate.setOnClickListener(this);


        lvReviewGroup = findViewById(R.id.lv_review_group);
        progressBar = headView.findViewById(R.id.probar_review_updateimage);
        ivDelete = headView.findViewById(R.id.iv_review_delete);
        ivDelete.setOnClickListener(this);
        ivDelete.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        // The history adapter starts with the empty listData and gets the real list from request
        // 16.
        reviewAdapter = new ReviewAdapter(mContext);
        lvReview.setAdapter(reviewAdapter);
        lvReview.setOnItemClickListener(this);
        reviewAdapter.setItems(listData);

        // Footer text describing the review; tvWarn below it is the red warning against uploading
        // the same image twice.
        TextView tv = new TextView(mContext);
        tv.setBackgroundColor(getResources().getColor(R.color.white));
        tv.setTextColor(getResources().getColor(R.color.color_text_gray_shen));
        tv.setTextSize(14);
        tv.setText("我们需要审核您的微信好友人数，根据您的好友人数划分不同的会员组，不同的会员组可接的任务数不同，一些指定的高级任务必须更高的会员组才可以接，好友人数越多，会员组越高(如下图)本页面用于您提交好友人数截图，给您划分会员组，如果您在审核完成之后，好友人数达到更高组别的要求，您也可以再次提交审核。");
        tv.setPadding(ScreenUtils.dp2px(mContext, 18), ScreenUtils.dp2px(mContext, 15), ScreenUtils.dp2px(mContext, 18), ScreenUtils.dp2px(mContext, 10));
        tv.setLineSpacing(ScreenUtils.dp2px(mContext, 5), 1);

        TextView tvWarn = new TextView(mContext);
        tvWarn.setBackgroundColor(getResources().getColor(R.color.white));
        tvWarn.setTextColor(getResources().getColor(R.color.text_color_ff0000));
        tvWarn.setTextSize(14);
        tvWarn.setText("请勿上传相同的图片，否则账号将被封禁！");
        tvWarn.setPadding(ScreenUtils.dp2px(mContext, 18), 0, ScreenUtils.dp2px(mContext, 18), ScreenUtils.dp2px(mContext, 20));
        tvWarn.setLineSpacing(ScreenUtils.dp2px(mContext, 5), 1);


        // Footers show in the order added (text, warning, upload header) below the group rows, and
        // they are added before setAdapter, which older ListView versions require.
        lvReviewGroup.addFooterView(tv);
        lvReviewGroup.addFooterView(tvWarn);
        lvReviewGroup.addFooterView(headView);

        groupAdapter = new GroupAdapter(mContext);
        groupAdapter.setItems(listGroup);
        lvReviewGroup.setAdapter(groupAdapter);

        scrollToPosition(tv);
    }

    private void scrollToPosition(View tv) {
        // The 500 ms delay lets the lists lay out first. The upload section's window y minus 90 dp
        // gives the target, clamped at 0: y = 1200 px at density 3 gives 1200 − 270 = 930.
        new Handler().postDelayed(() -> {
            View view = headView.findViewById(R.id.llyt_head_review_isshow);
            int[] position = new int[2];
            view.getLocationInWindow(position);

            int y = position[1] - ScreenUtils.dp2px(mContext, 90);
            if (y < 0) y = 0;

            llytReviewContent.smoothScrollTo(0, y);
        }, 500);
    }

    private void initData() {
        // Both requests are sent together; onSuccess tells the answers apart by request code, 16
        // or 17.
        getDataForlist();
        getDataGroup();
    }


    private void initView() {
        loadView = new LoadView(mContext);
        tv_title.setText("用户审核");
    }

    private void initHandler() {
        updateHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    // Each progress message hides the delete icon and shows the bar at arg1
                    // percent.
                    case UPDATE:
                        tvUpdate.setText("正在上传");
                        ivDelete.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(msg.arg1);
                        break;
                    case UPDATE_OVER:
                        loadView.dismiss();
                        progressBar.setVisibility(View.GONE);
                        BaseResponse response = (BaseResponse) msg.obj;
                        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                        // Status 200 means the upload succeeded; any other status resets the
                        // header to its upload state.
                        if (response.getStatusCode() == 200) {
                            tvUpdate.setVisibility(View.GONE);
                            ivDelete.setVisibility(View.VISIBLE);
                            // "uploadFile" holds a JSON array as a string, and only its first
                            // element is kept; an empty array resets the header as a failure does.
                            List<ImageUpdate> lists = JsonTools.parseJsonArray(response.getData().get("uploadFile").getAsString(), ImageUpdate.class);
                            if (lists.size() > 0) {
                                img = lists.get(0);
                                if (img != null) {
                                    DisplayImageUtil.displayImage(iv_upload_bg, img.getServerFileName());

                                }
                            } else {
                                img = null;
                                tvUpdate.setText("上传审核图片");
                                tvUpdate.setVisibility(View.VISIBLE);
                                ivDelete.setVisibility(View.GONE);

                            }
                        } else {
                            img = null;
                            tvUpdate.setText("上传审核图片");
                            tvUpdate.setVisibility(View.VISIBLE);
                            ivDelete.setVisibility(View.GONE);
                        }
                        break;
                }
                // Returning false lets Handler.handleMessage run too; it does nothing here.
                return false;
            }
        });

    }

    /**
     * Opens the viewer on the list at the given position. The loader draws only items whose string
     * contains jpg, jpeg, png or gif: "a/b.png" loads, "a/b.webp" stays blank, and a null item
     * returns at once.
     */
    public static void lookPhoto(Context context, List lists, ListView lv, int position, ImageViewer imagePreivew, LableIndexUI indexUI) {
        imagePreivew.overlayStatusBar(false).viewData(lists).bindViewGroup(lv).imageLoader(new ImageLoader() {
            @Override
            public void displayImage(Object data, ImageView imageView, LoadCallback loadCallback) {
                if (data == null) return;
                if (data.toString().contains("jpg") || data.toString().contains("jpeg") || data.toString().contains("png") || data.toString().contains("gif")) {
                    DisplayImageUtil.displayTarget(context, data.toString(), new SimpleTarget() {
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            imageView.setImageDrawable((Drawable) resource);

                        }
                    });
                }

            }
        }).playEnterAnim(true).playExitAnim(true).duration(300).showIndex(true).loadIndexUI(indexUI).watch(position);
    }

    /**
     * Copies each record's certify_img into imageSrc, then opens the viewer with a loader that has
     * no file-type check.
     */
    private void lookPhoto(List l, ListView lv, int position) {

        for (int i = 0; i < l.size(); i++) {
            ((Review) l.get(i)).setImageSrc(((Review) l.get(i)).getCertify_img());
        }
        if (indexUI == null) {
            indexUI = new LableIndexUI(false);
        }
        imagePreivew.overlayStatusBar(false).viewData(l).bindViewGroup(lv).imageLoader(new ImageLoader() {
            @Override
            public void displayImage(Object data, ImageView imageView, LoadCallback loadCallback) {
                DisplayImageUtil.displayTarget(mContext, data.toString(), new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        imageView.setImageDrawable((Drawable) resource);

                    }
                });
            }

        }).playEnterAnim(true).playExitAnim(true).duration(300).showIndex(true).loadIndexUI(indexUI).watch(position);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty selection uploads nothing.
        if (requestCode == SELECT_IMAGE_CODE && resultCode == RESULT_OK && data != null) {
            // Selection mode is single, yet the whole returned list is passed to update.
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list == null || list.size() == 0) {
                return;
            }

            update(list);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The viewer gets the key first, so back closes an open preview without queuing a
        // deletion.
        if (imagePreivew.onKeyDown(keyCode, event)) return true;
        // Only leaving the page discards the uploaded but uncommitted image
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TaskQueueThread.getInstance().put(new Runnable() {
                @Override
                public void run() {
                    if (isinit && img != null && !isCommitReview) {
                        List<ImageUpdate> list = new ArrayList<>();
                        list.add(img);
                        OSSAlibaba.deleteFileForOSS(OSSAlibaba.bucketName, list);
                    }
                }
            });
        }
        // The default handling of back finishes the activity after the deletion is queued.
        return super.onKeyDown(keyCode, event);
    }

    private void update(List list) {
        // The loader stays up until the UPDATE_OVER message dismisses it.
        loadView.show();
        TaskQueueThread.getInstance().put(new Runnable() {
            @Override
            public void run() {
                BaseResponse response = OSSAlibaba.uploadImageForOSS(OSSAlibaba.bucketName, "user_review", list, new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // The long product is taken before dividing so the percent is not cut to
                        // 0: 512 of 2048 bytes gives 51200 / 2048 = 25.
                        int progress = (int) (currentSize * 100 / totalSize);
                        updateHandler.sendMessage(CommonUtil.createMessage(UPDATE, null, progress));

                    }
                });

                // Sent after the upload call returns, whatever the status.
                updateHandler.sendMessage(CommonUtil.createMessage(UPDATE_OVER, response));

            }
        });


    }

    /**
     * Callers must make sure img is set; onClick does this before calling. The submit name and
     * etag identify the uploaded file to the server.
     */
    public void getData() {
        loadView.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("certifyImg", img.getSubmitFileName());
        map.put("etag", img.getEtag());
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(12), Apis.USER_REVIEW, map, this);
    }

    public void getDataForlist() {
        HashMap<String, String> map = new HashMap<>();
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(16), Apis.USER_REVIEW_LIST, map, this);
    }

    public void getDataGroup() {
        HashMap<String, String> map = new HashMap<>();
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(17), Apis.USER_REVIEW_GROUP, map, this);
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object o) {
        // The loader is dismissed for every request code, even those that never showed it.
        loadView.dismiss();
        BaseResponse response = (BaseResponse) o;
        if (requestInfo.getRequestCode() == 12) {
            // Tells other subscribers to refresh user info; the dialog's button closes the page.
            EventBus.getDefault().post(new MessageEvent("UPDATE_USER_INFO"));
            Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
            DialogUtils.getCommitSuccessDialog(this, (dialog, which) -> finish()).show();
            // Set after submit succeeds, so deletion tasks that run later keep the image.
            isCommitReview = true;
        }
        if (requestInfo.getRequestCode() == 17) {
            // The group list comes from the "userGroupList" field.
            listGroup = JsonTools.parseJsonArray(response.getData().get("userGroupList").toString(), Group.class);
            groupAdapter.setItems(listGroup);

        }

        if (requestInfo.getRequestCode() == 16) {
            // Leaves the LoadSir loading or error state before filling the history.
            loadService.showSuccess();
            listData = JsonTools.parseJsonArray(response.getData().get("userCertifyLogList").toString(), Review.class);
            reviewAdapter.setItems(listData);

            if (listData.size() > 0) {
                // Status 1 or 4 on the first record hides the upload section; any other status, or
                // an empty history, keeps it visible.
                if ((listData.get(0).getStatus() == 1) || (listData.get(0).getStatus() == 4)) {
                    ll_isshow.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onFailure(RequestInfo requestInfo, Object o) {
        loadView.dismiss();
        BaseResponse response = (BaseResponse) o;
        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();

        // On a failed request 16 the page still shows its content, with whatever history it had.
        if (requestInfo.getRequestCode() == 16) {
            loadService.showSuccess();
        }

    }

    @Override
    public void onTokenInvalid(RequestInfo requestInfo, String s) {
        loadView.dismiss();
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onError(RequestInfo requestInfo, String s) {
        loadView.dismiss();
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
        // Only the history request switches the page to an error state; its retry goes through
        // onReload. A timeout does the same with the timeout state.
        if (requestInfo.getRequestCode() == 16) {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void onTimeOut(RequestInfo requestInfo, String s) {
        loadView.dismiss();
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
        if (requestInfo.getRequestCode() == 16) {
            loadService.showCallback(TimeoutCallback.class);
        }
    }

    private void chosePicture() {
        // Single image from the gallery, returned at once after picking, with no camera and no
        // GIFs and with compression on; the result comes back through onActivityResult with
        // SELECT_IMAGE_CODE.
        PictureSelector.create(ReviewActivity.this).openGallery(PictureMimeType.ofImage()).imageEngine(new GlideEngine()).selectionMode(PictureConfig.SINGLE).isSingleDirectReturn(true).previewImage(true).isCamera(false).isZoomAnim(true).isGif(false).compress(true).selectionMedia(null).minimumCompressSize(10 * 1024).synOrAsy(true).forResult(SELECT_IMAGE_CODE);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_review_updateimage:
                // Before init, a tap shows the loader and starts client init, and a second tap is
                // needed once it succeeds; with an image already uploaded, a tap does nothing.
                if (isinit) {
                    if (img == null) {
                        chosePicture();
                    }
                } else {
                    loadView.show();
                    Toast.makeText(mContext, "正在初始化客户端", Toast.LENGTH_SHORT).show();
                    initAliOSS();
                }


                break;
            case R.id.iv_review_delete:
                // Resets the preview to the sample picture; the storage deletion here runs
                // directly in the click handler, unlike the queued one in back().
                iv_upload_bg.setImageResource(R.mipmap.ic_userreview_samplegraph);
                ivDelete.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.VISIBLE);

                if (img != null) {

                    List<ImageUpdate> list = new ArrayList<>();
                    list.add(img);
                    OSSAlibaba.deleteFileForOSS(OSSAlibaba.bucketName, list);

                    img = null;
                    tvUpdate.setText("上传审核图片");
                }

                break;

            case R.id.tv_review_commit:
                // Commit needs an uploaded image whose etag is not found in the history.
                if (img == null) {
                    Toast.makeText(mContext, "请上传审核图片！", Toast.LENGTH_SHORT).show();
                } else {
                    if (isSameEtag(img.getEtag())) {
                        ToastUtils.showToast("您已上传过该图片，不能重复上传！");
                    } else {
                        getData();
                    }

                }
                break;
        }
    }

    /**
     * Linear scan of the history: true when any record's etag equals the given one, false for an
     * empty list; history etags "a","b" with "b" gives true.
     */
    private boolean isSameEtag(String etag) {
        if (listData.size() > 0) {
            for (Review review : listData) {
                if (review.getEtag().equals(etag)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Read by the deletion tasks queued on leaving.
     */
    private boolean isCommitReview;

    @Override
    public void onReload(View v) {
        // Shows the loading state, then repeats both list requests as initData does.
        loadService.showCallback(LoadingCallback.class);
        getDataForlist();
        getDataGroup();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only history items open a preview; the list is shown starting at the tapped position,
        // with each record's certify_img copied into imageSrc first.
        switch (parent.getId()) {
            case R.id.lv_review:
                if (indexUI == null) {
                    indexUI = new LableIndexUI(false);
                }

                for (Review review : listData) {
                    review.setImageSrc(review.getCertify_img());
                }
                lookPhoto(mContext, listData, lvReview, position, imagePreivew, indexUI);
                break;
        }


    }
}
