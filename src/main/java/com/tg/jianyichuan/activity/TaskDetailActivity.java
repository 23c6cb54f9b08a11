/*
 * Shows one task received through the intent extras "data" (a MyTask) and "type" (a TYPE), loads
 * its full detail from the server, and lets the user preview, save or share its media and claim or
 * submit the task. Network requests go through HttpHelper with this activity as listener, and the
 * RequestInfo code (0 detail, 10 claim, 15 review images) tells the callbacks which request
 * answered. Downloads and saves run as Runnables on TaskQueueThread and report back only by
 * posting SAVE, SAVE_SUCCESS, SAVE_FAIL or SAVE_SUCCESS_PLAY to updateHandler, which drives the
 * loading dialog, toasts and video player. The fields type, myTask and listData are shared by the
 * click handlers, the network callbacks and those background runnables; myTask and listData are
 * replaced whenever a detail response arrives.
 */
package com.tg.jianyichuan.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.tg.jianyichuan.Constant;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.activity.base.BaseActivity;
import com.tg.jianyichuan.adapter.TaskDetailPhotoFontAdapter;
import com.tg.jianyichuan.adapter.TaskDetailReviewAdapter;
import com.tg.jianyichuan.customview.CustomGridView;
import com.tg.jianyichuan.customview.LableIndexUI;
import com.tg.jianyichuan.customview.dialog.DialogView;
import com.tg.jianyichuan.customview.dialog.LoadView;
import com.tg.jianyichuan.customview.dialog.LoginView;
import com.tg.jianyichuan.customview.dialog.VideoPlayerView;
import com.tg.jianyichuan.domain.TYPE;
import com.tg.jianyichuan.http.HttpHelper;
import com.tg.jianyichuan.http.api.Apis;
import com.tg.jianyichuan.http.core.HttpCallbackListener;
import com.tg.jianyichuan.http.core.RequestInfo;
import com.tg.jianyichuan.interfaces.DialogSureClick;
import com.tg.jianyichuan.interfaces.DownloadListener;
import com.tg.jianyichuan.interfaces.WxLoginStatus;
import com.tg.jianyichuan.model.base.BaseResponse;
import com.tg.jianyichuan.model.bean.ImageUpdate;
import com.tg.jianyichuan.model.bean.ImageUrl;
import com.tg.jianyichuan.model.bean.MyTask;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.CastImageDataUtils;
import com.tg.jianyichuan.util.DialogUtils;
import com.tg.jianyichuan.util.DisplayImageUtil;
import com.tg.jianyichuan.util.FileUtils;
import com.tg.jianyichuan.util.StringUtils;
import com.tg.jianyichuan.util.json.JsonTools;
import com.tg.jianyichuan.util.loadpage.ErrorCallback;
import com.tg.jianyichuan.util.loadpage.LoadingCallback;
import com.tg.jianyichuan.util.loadpage.TimeoutCallback;
import com.tg.jianyichuan.util.taskqueue.TaskQueueThread;
import com.tg.jianyichuan.util.upload.DownloadAndUpload;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import indi.liyi.viewer.ImageLoader;
import indi.liyi.viewer.ImageViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnReloadListener so the LoadSir error page can retry, HttpCallbackListener to receive
 * every response of this screen, and WxLoginStatus so the LoginView can call send() after a login.
 */
public class TaskDetailActivity extends BaseActivity implements Callback.OnReloadListener, HttpCallbackListener, WxLoginStatus {

    @BindView(R.id.common_head_left)
    RelativeLayout rlytBack;
    @BindView(R.id.common_head_title)
    TextView tv_title;
    @BindView(R.id.iv_taskdetail_link)
    ImageView ivLink;
    @BindView(R.id.tv_taskdetail_linktitle)
    TextView tvTitleLink;
    @BindView(R.id.tv_taskdetail_linkremaks)
    TextView tvRemarksLink;
    @BindView(R.id.tv_taskdetail_yaoqiu)
    TextView tvYaoqiu;
    @BindView(R.id.tv_taskdetail_billing_intro)
    TextView tvBilling;
    @BindView(R.id.tv_taskdetail_commit)
    TextView tvCommit;
    @BindView(R.id.tv_taskdetail_share)
    TextView tvShare;
    @BindView(R.id.tv_taskdetail_saveimg)
    TextView tvSaveImg;
    @BindView(R.id.tv_taskdetail_copyshare)
    TextView tvCopyShare;

    @BindView(R.id.tv_taskdetail_shareyu)
    TextView tvShareYu;
    @BindView(R.id.llyt_taskdetail_photofont)
    LinearLayout llytPhotoFont;
    @BindView(R.id.gv_taskdetail_photofont)
    CustomGridView gvTaskDetail;

    @BindView(R.id.llyt_taskdetail_link)
    LinearLayout llytLink;
    @BindView(R.id.llyt_taskdetail_link_content)
    LinearLayout llytLinkContent;

    @BindView(R.id.llyt_taskdeetail_findvideo)
    LinearLayout llytFindVideoInfo;
    @BindView(R.id.tv_taskdeetail_findvideo)
    TextView tvFindVideo;

    @BindView(R.id.tv_taskdetail_checkinfo)
    TextView tvFindVideoInfo;


    /**
     * Same view that initLoad registers with LoadSir; after a successful claim it is scrolled to
     * the bottom.
     */
    @BindView(R.id.load_content)
    ScrollView scrollView;
    /**
     * Grid adapter for the task's photos or videos; it is fed the list converted by
     * CastImageDataUtils.initDataList, not listData itself.
     */
    TaskDetailPhotoFontAdapter mAdapter;
    /**
     * Adapter for review images; it shares the listReview instance, which onSuccess clears and
     * refills.
     */
    TaskDetailReviewAdapter mAdapterReview;
    @BindView(R.id.gv_taskdetail_lookreview)
    CustomGridView gvLookReview;
    /**
     * Chooses which sections are visible, what the save and share buttons do and how a grid tap is
     * handled; read from the intent in showUi, and a missing extra makes the enum switch there
     * throw a NullPointerException.
     */
    private TYPE type;
    private UMImage umImage;
    private MyTask myTask;
    /**
     * listData ends up holding ImageUrl items from the task's album list; listReview holds
     * ImageUpdate items built from review image URLs.
     */
    private List listData, listUpdate, listReview;
    private Context mContext;
    private LoginView loginView;
    /**
     * Message codes for updateHandler: SAVE shows the loading dialog, SAVE_SUCCESS and SAVE_FAIL
     * dismiss it and toast, SAVE_SUCCESS_PLAY dismisses it and plays the File carried in msg.obj.
     */
    private static final int SAVE_SUCCESS = 4;
    private static final int SAVE_FAIL = 5;
    private static final int SAVE = 6;
    private static final int SAVE_SUCCESS_PLAY = 7;
    private LoadView loadView;
    private VideoPlayerView videoPlayerView;
    @BindView(R.id.imagePreivew)
    ImageViewer imagePreivew;
    /**
     * Created lazily on the first preview and then reused by both the review grid and the photo
     * grid.
     */
    private LableIndexUI indexUI;

    /**
     * Order matters: loadService must exist before any request callback uses it, and initView runs
     * showUi, which sets myTask and type before getData reads myTask.getId().
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mContext = this;
        initLoad();
        initView();
        initData();
    }

    private void initLoad() {
        // Wraps the content view so the callbacks can swap it for loading, error or timeout pages;
        // this activity handles the retry tap.
        loadService = LoadSir.getDefault().register(findViewById(R.id.load_content), this);
    }

    /**
     * showUi must run before the photo adapter is built, because the adapter takes type and it is
     * still null until showUi reads the intent.
     */
    private void initView() {
        videoPlayerView = new VideoPlayerView(mContext);
        loginView = new LoginView();
        loginView.setWxLoginStatus(this);
        loadView = new LoadView(mContext);
        listReview = new ArrayList();
        listData = new ArrayList();
        listUpdate = new ArrayList();
        tv_title.setText("任务详情");
        showUi();
        mAdapter = new TaskDetailPhotoFontAdapter(mContext, type);
        mAdapter.setItems(listData);
        gvTaskDetail.setAdapter(mAdapter);
        mAdapterReview = new TaskDetailReviewAdapter(mContext);
        mAdapterReview.setItems(listReview);
        gvLookReview.setAdapter(mAdapterReview);
    }

    private void initData() {
        getData();
    }

    /**
     * Photo and video both show the media grid and the save button, video additionally shows the
     * find-video section, and link shows the link card with the share button and hides saving; the
     * share button is visible only for link tasks.
     */
    private void showUi() {
        myTask = (MyTask) getIntent().getSerializableExtra("data");
        type = (TYPE) getIntent().getSerializableExtra("type");
        switch (type) {
            case photo:
                llytPhotoFont.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.GONE);
                tvCopyShare.setVisibility(View.VISIBLE);
                tvSaveImg.setVisibility(View.VISIBLE);
                llytFindVideoInfo.setVisibility(View.GONE);
                break;
            case link:
                llytLink.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.VISIBLE);
                tvCopyShare.setVisibility(View.VISIBLE);
                tvSaveImg.setVisibility(View.GONE);
                llytFindVideoInfo.setVisibility(View.GONE);
                break;
            case video:
                llytPhotoFont.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.GONE);
                tvCopyShare.setVisibility(View.VISIBLE);
                tvSaveImg.setVisibility(View.VISIBLE);
                llytFindVideoInfo.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Opens the full-screen previewer on the review images, starting at the tapped one.
     */
    @OnItemClick(R.id.gv_taskdetail_lookreview)
    public void onLookReviewItemClick(int position) {
        lookPhoto(listReview, gvLookReview, position);
    }

    /**
     * Configures the shared ImageViewer with the list, uses the grid as the source of the enter
     * and exit animations, and supplies a loader that draws each image through DisplayImageUtil.
     */
    private void lookPhoto(List list, CustomGridView gridView, int clickPosition) {
        if (indexUI == null) {
            indexUI = new LableIndexUI(false);
        }
        imagePreivew
                .overlayStatusBar(false)
                .viewData(list)
                .bindViewGroup(gridView)
                .imageLoader(
                        new ImageLoader() {
                            @Override
                            public void displayImage(
                                    final Object object, final ImageView view, final LoadCallback callback) {
                                // Only items whose string form contains jpg, jpeg, png or gif are
                                // loaded; the check is case-sensitive, and for any other item the
                                // view is left empty and the callback is not invoked.
                                if (object.toString().contains("jpg")
                                        || object.toString().contains("jpeg")
                                        || object.toString().contains("png")
                                        || object.toString().contains("gif")) {
                                    DisplayImageUtil.displayTarget(
                                            mContext,
                                            object.toString(),
                                            new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(
                                                        @NonNull Object resource, @Nullable Transition transition) {
                                                    // The resource is cast to Drawable, so the target
                                                    // must deliver drawables.
                                                    view.setImageDrawable((Drawable) resource);
                                                }
                                            });
                                }
                            }
                        })
                .playEnterAnim(true)
                .playExitAnim(true)
                .duration(300)
                .showIndex(true)
                .loadIndexUI(indexUI)
                .watch(clickPosition);
    }

    @OnClick(R.id.common_head_left)
    @Override
    public void back() {
        finish();
    }

    /**
     * A photo tap opens the previewer; a video tap plays the video from a local file named after
     * the last path segment of its URL, so a URL ending in /v/abc.mp4 maps to abc.mp4 under the
     * video root, downloading it first only when that file does not exist yet.
     */
    @OnItemClick(R.id.gv_taskdetail_photofont)
    public void onPhotoFontItemClick(final int position) {
        if (type == TYPE.photo) {
            if (indexUI == null) {
                indexUI = new LableIndexUI(false);
            }
            CastImageDataUtils.lookPhoto(mContext, listData, gvTaskDetail, position, imagePreivew, indexUI);
        } else if (type == TYPE.video) {
            // Shown here and dismissed by updateHandler for either outcome, play or failure.
            loadView.show();
            String image_url = ((ImageUrl) listData.get(position)).getImage_url();
            final File filename = new File(FileUtils.getVideoRootPath(mContext), image_url.substring(image_url.lastIndexOf("/") + 1));
            if (!filename.exists()) {
                // The download runs on the task queue thread, so the result is passed back through
                // updateHandler instead of touching views directly.
                TaskQueueThread.getInstance().put(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The item is read again inside the runnable, when it runs, not when
                            // the tap happened.
                            ImageUrl imageUrl = (ImageUrl) listData.get(position);
                            DownloadAndUpload.downloadFile(mContext, imageUrl.getImage_url(), FileUtils.getVideoRootPath(mContext), new DownloadListener() {
                                @Override
                                public void onDownloadSuccess() {
                                    Message message = new Message();
                                    message.obj = filename;
                                    message.what = SAVE_SUCCESS_PLAY;
                                    updateHandler.sendMessage(message);
                                }

                                @Override
                                public void onDownloading(int progress) {

                                }

                                @Override
                                public void onDownloadFailed() {
                                    Message message = new Message();
                                    message.obj = filename;
                                    message.what = SAVE_FAIL;
                                    updateHandler.sendMessage(message);
                                }
                            });
                        } catch (Exception e) {
                            Message message = new Message();
                            message.obj = filename;
                            message.what = SAVE_FAIL;
                            updateHandler.sendMessage(message);
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // An existing file is still routed through the handler, so playback takes the same
                // path as after a download.
                Message message = new Message();
                message.obj = filename;
                message.what = SAVE_SUCCESS_PLAY;
                updateHandler.sendMessage(message);
            }
        }
    }

    /**
     * Opens the task's share link in WebViewActivity, passing it as the "data" extra.
     */
    @OnClick(R.id.llyt_taskdetail_link)
    public void toLinkDetail() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("data", myTask.getShare_link());
        startActivity(intent);
    }

    @OnClick(R.id.tv_taskdetail_saveimg)
    public void saveimg() {
        // getMissionAlbumList can put null into listData; that case is reported as a failure
        // instead of being queued.
        if (listData == null) {
            updateHandler.sendEmptyMessage(SAVE_FAIL);
            return;
        }
        save();
    }

    /**
     * Runs on the task queue, first asking the handler to show the loading dialog, then saving
     * every item in listData and finally posting one result message carrying the number saved.
     */
    private void save() {
        TaskQueueThread.getInstance().put(new Runnable() {
            @Override
            public void run() {
                updateHandler.sendEmptyMessage(SAVE);
                int count = 0;
                for (int i = 0; i < listData.size(); i++) {
                    // Each item has its own try, so one failing item does not stop the rest.
                    try {
                        ImageUrl imageUrl = (ImageUrl) listData.get(i);
                        if (type == TYPE.photo) {
                            String url = imageUrl.getImage_url();
                            boolean saved;
                            // Strips the query string at the last "?", so "a.jpg?w=100" is saved
                            // from "a.jpg"; both branches call saveImg the same way and differ
                            // only in the URL.
                            if (url.contains("?")) {
                                url = url.substring(0, url.lastIndexOf("?"));
                                saved = DownloadAndUpload.saveImg(mContext, url, FileUtils.getPhotoRootPath(mContext));
                            } else {
                                saved = DownloadAndUpload.saveImg(mContext, url, FileUtils.getPhotoRootPath(mContext));
                            }
                            // Each saved file is counted. The video toast does not show the
                            // count, but with no video saved it reports the failure.
                            if (saved) {
                                count++;
                            }
                        } else if (type == TYPE.video) {
                            // No listener is passed, so count goes up as soon as downloadFile
                            // returns without throwing, whatever the download's outcome.
                            DownloadAndUpload.downloadFile(mContext, imageUrl.getImage_url(), FileUtils.getVideoRootPath(mContext), null);
                            count++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Message message = new Message();
                // Example: a video task whose two items both throw gives count 0 and SAVE_FAIL,
                // while a photo task with nothing saved still gets SAVE_SUCCESS and the toast
                // shows 0.
                message.what = type == TYPE.video && count == 0 ? SAVE_FAIL : SAVE_SUCCESS;
                message.obj = count;
                updateHandler.sendMessage(message);
            }
        });
    }

    @OnClick(R.id.tv_taskdetail_copyshare)
    public void copyshare() {
        // Copies the share text from myTask to the clipboard and confirms with a toast.
        StringUtils.copy(myTask.getShare_content(), mContext);
        Toast.makeText(mContext, "分享语复制成功", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.tv_taskdetail_share)
    public void share() {
        // Photo tasks share nothing here; link and video build their own share payloads.
        switch (type) {
            case photo:
                break;
            case link:
                sharLink();
                break;
            case video:
                sharVideo();
                break;
        }
    }

    @OnClick(R.id.tv_taskdetail_commit)
    public void commit() {
        if (AppSpUtils.isLogin(this.loginView, getSupportFragmentManager(), TAG)) {//true为已经登录
            if (myTask.isParticipate()) {
            } else {
                if (myTask.getNums_limit() == 0) {
                    loadView.show();
                    getDataCommitTask();
                } else {
                    if (myTask.getJoin_nums() >= myTask.getNums_limit()) {
                        return;
                    } else {
                        loadView.show();
                        getDataCommitTask();
                    }
                }
            }
        }
        if (myTask.isParticipate()) {
            if (myTask.getMission_state() == 1) {
                Intent intent = new Intent(this, UpLoadImaglistActivity.class);
                intent.putExtra("data", myTask);
                intent.putExtra("type", type);
                // UpLoadImaglistActivity answers with result code 1 when the upload is done, which
                // onActivityResult turns into a reload and a success dialog.
                startActivityForResult(intent, Constant.UPLOADIMAG_REQUEST_CODE);
            }
        }
    }

    /**
     * Shares a web card to WeChat Moments through Umeng: the thumbnail is loaded from img_url,
     * title and description both come from remarks, and the share text is sent along.
     */
    private void sharLink() {
        umImage = new UMImage(this, myTask.getImg_url());//网络图片
        UMWeb web = new UMWeb(myTask.getShare_link());
        web.setTitle(myTask.getRemarks());//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(myTask.getRemarks());//描述
        new ShareAction(this)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(myTask.getShare_content())
                .share();
    }

    /**
     * Shares a video card to WeChat Moments with title, remarks as description and img_url as
     * thumbnail; unlike sharLink no text is attached.
     */
    private void sharVideo() {
        umImage = new UMImage(this, myTask.getImg_url());//网络图片
        UMVideo video = new UMVideo(myTask.getShare_link());
        video.setTitle(myTask.getTitle());//视频的标题
        video.setThumb(umImage);//视频的缩略图
        video.setDescription(myTask.getRemarks());//视频的描述
        new ShareAction(this)
                .withMedia(video)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .share();
    }

    @Override
    public void onReload(View v) {
        loadService.showCallback(LoadingCallback.class);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_taskdetail;
    }

    /**
     * Request code 0 loads the task detail for the current task id and the logged-in user's id;
     * its answer rebuilds the whole screen.
     */
    public void getData() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("id", myTask.getId());
        map.put("userId", AppSpUtils.getUser().getId());
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(0), Apis.TASK_DETAIL, map, this);
    }

    /**
     * Request code 10 claims the task; its answer may ask for an upgrade or a WeChat binding
     * instead.
     */
    public void getDataCommitTask() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("id", myTask.getId());
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(10), Apis.TASK_GET, map, this);
    }

    /**
     * Request code 15 loads the images already submitted for review, keyed by the user's mission
     * id rather than the task id.
     */
    public void getDataForReviewImg() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("userMissionId", myTask.getUserMissionId());
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(15), Apis.USER_TASK_REVIEW_IMGS, map, this);
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object object) {
        loadView.dismiss();
        BaseResponse response = (BaseResponse) object;
        // The claim answer is acted on only when its data holds isNeedUpgrade or isNeedBindWechat;
        // if neither key is present nothing more happens. When isNeedUpgrade is false the claim
        // counts as done: the caller is told to refresh, the message is shown, the page scrolls
        // down and the detail is reloaded.
        if (requestInfo.getRequestCode() == 10) {
            if (response.getData().has("isNeedUpgrade")) {
                boolean isNeedUpgrade = response.getData().get("isNeedUpgrade").getAsBoolean();
                if (isNeedUpgrade) {
                    DialogView dialogView = new DialogView(mContext);
                    dialogView.setContext(response.getMessage());
                    dialogView.setContextColor(R.color.color_text_gray);
                    dialogView.setDialogSureClick(new DialogSureClick() {
                        @Override
                        public void sureClick() {
                            Intent intent = new Intent(mContext, ReviewActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void canCelClick() {

                        }
                    });
                    dialogView.show();
                } else {
                    setResult(1);
                    Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                    // Posted so the scroll runs after the pending layout pass.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                    getData();
                }
            }
            if (response.getData().has("isNeedBindWechat")) {
                boolean isNeedBindWechat = response.getData().get("isNeedBindWechat").getAsBoolean();
                if (isNeedBindWechat) {
                    final DialogView dialogView = new DialogView(mContext);
                    dialogView.setContext(response.getMessage());
                    dialogView.setContextColor(R.color.color_text_gray);
                    dialogView.setDialogSureClick(new DialogSureClick() {
                        @Override
                        public void sureClick() {
                            dialogView.dismiss();
                        }

                        @Override
                        public void canCelClick() {

                        }
                    });
                    dialogView.show();
                }
            }

        }
        // Request code 14 marks the result for the caller, shows the message and reloads the
        // detail.
        if (requestInfo.getRequestCode() == 14) {
            setResult(1);
            Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
            getData();// 从新获取数据
        }
        if (requestInfo.getRequestCode() == 15) {
            // Each review image URL is wrapped in an ImageUpdate with the URL as both server file
            // name and image source; the list is cleared first so reloading does not duplicate
            // entries.
            List list = JsonTools.parseJsonArray(response.getData().get("imgUrlList").toString(), String.class);
            listReview.clear();
            for (int i = 0; i < list.size(); i++) {
                ImageUpdate imageUpdate = new ImageUpdate();
                imageUpdate.setServerFileName((String) list.get(i));
                imageUpdate.setImageSrc(list.get(i));
                listReview.add(imageUpdate);
            }
            mAdapterReview.setItems(listReview);
        }
        if (requestInfo.getRequestCode() == 0) {//获取任务详情
            // The detail answer replaces myTask with the server's "mission" object, so later
            // clicks and the status button use fresh values such as mission_state and join_nums.
            loadService.showSuccess();
            myTask = JsonTools.parseModel(response.getData().getAsJsonObject("mission").toString(), MyTask.class);
            tvCommit.setVisibility(View.VISIBLE);//显示提交按钮
            showCommitForStatus(myTask);
            switch (type) {
                case photo:
                    tvSaveImg.setText("保存图片");
                    tvBilling.setText(Html.fromHtml(StringUtils.rnRepleN(myTask.getBilling_intro())));
                    tvShareYu.setText(myTask.getShare_content());
                    tvYaoqiu.setText(Html.fromHtml(StringUtils.rnRepleN(myTask.getHandle_intro())));
                    // listData is replaced by the raw album list, whose items are ImageUrl and are
                    // cast that way in onPhotoFontItemClick and save. The adapter gets the list
                    // converted by initDataList instead.
                    listData = myTask.getMissionAlbumList();
                    mAdapter.setItems(CastImageDataUtils.initDataList(listData));
                    break;
                case link:
                    tvShareYu.setText(myTask.getShare_content());
                    tvTitleLink.setText(myTask.getTitle());
                    tvRemarksLink.setText(myTask.getRemarks());
                    tvYaoqiu.setText(Html.fromHtml(StringUtils.rnRepleN(myTask.getHandle_intro())));
                    tvBilling.setText(Html.fromHtml(StringUtils.rnRepleN(myTask.getBilling_intro())));
                    DisplayImageUtil.displayImage(ivLink, myTask.getImg_url());
                    break;
                case video:
                    tvSaveImg.setText("保存视频");
                    tvBilling.setText(Html.fromHtml(StringUtils.rnRepleN(myTask.getBilling_intro())));
                    tvShareYu.setText(myTask.getShare_content());
                    tvYaoqiu.setText(Html.fromHtml(StringUtils.rnRepleN(myTask.getHandle_intro())));
                    // Replaced in the same way as the photo case, so video taps and saves also
                    // read ImageUrl items from the raw album list.
                    listData = myTask.getMissionAlbumList();
                    mAdapter.setItems(CastImageDataUtils.initDataList(listData));
                    break;
            }
        }
    }

    @Override
    public void onFailure(RequestInfo requestInfo, Object object) {
        loadView.dismiss();
        BaseResponse response = (BaseResponse) object;
        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_LONG).show();
        if (requestInfo.getRequestCode() == 0) {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void onTokenInvalid(RequestInfo requestInfo, String errMsg) {
        loadView.dismiss();
        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onError(RequestInfo requestInfo, String errMsg) {
        loadView.dismiss();
        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        if (requestInfo.getRequestCode() == 0) {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void onTimeOut(RequestInfo requestInfo, String errMsg) {
        loadView.dismiss();
        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        if (requestInfo.getRequestCode() == 0) {
            loadService.showCallback(TimeoutCallback.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.TOLOGIN_REQUEST && resultCode == Constant.FROMLOGIN_RESULT) {
            send();
        }
        if (requestCode == Constant.UPLOADIMAG_REQUEST_CODE && resultCode == 1) {//上传完成
            getData();
            DialogUtils.getCommitSuccessDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Maps the participation state to the commit button: state 1 allows submitting, states 2 to 4
     * are greyed out and also fetch the review images for the review grid, and any other state
     * leaves the button unchanged. A task not yet joined uses the same limit rule as commit(),
     * where a nums_limit of 0 means unlimited.
     */
    private void showCommitForStatus(MyTask myTask) {
        if (myTask.isParticipate()) {
            switch (myTask.getMission_state()) {
                case 1:
                    listReview.clear();
                    buttonStatus(tvCommit, R.drawable.bg_btn_gettask, "提交审核");
                    break;
                case 2://审核中
                    getDataForReviewImg();
                    buttonStatus(tvCommit, R.drawable.bg_btn_click_uneble_gray, "审核中");
                    break;
                case 3://已完成
                    getDataForReviewImg();
                    buttonStatus(tvCommit, R.drawable.bg_btn_click_uneble_gray, "已完成");
                    break;
                case 4:
                    getDataForReviewImg();
                    buttonStatus(tvCommit, R.drawable.bg_btn_click_uneble_gray, "不通过");
                    break;
            }
        } else {
            if (myTask.getNums_limit() == 0) {
                buttonStatus(tvCommit, R.drawable.bg_btn_gettask, "领取任务");
            } else {
                if (myTask.getJoin_nums() >= myTask.getNums_limit()) {
                    buttonStatus(tvCommit, R.color.gray, "任务已达上限");
                } else {
                    buttonStatus(tvCommit, R.drawable.bg_btn_gettask, "领取任务");
                }
            }
        }
    }

    /**
     * colorId may name a drawable or a color resource; getDrawable turns a color resource into a
     * plain color drawable.
     */
    private void buttonStatus(TextView tv, int colorId, String msg) {
        tv.setBackgroundDrawable(getResources().getDrawable(colorId));
        tv.setText(msg);
    }

    /**
     * Created during field initialisation on the main thread, so every message sent from the task
     * queue is handled there and may touch views and dialogs; returning false leaves the message
     * marked as not consumed.
     */
    private Handler updateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_SUCCESS:
                    loadView.dismiss();
                    Toast.makeText(mContext, type == TYPE.photo ? "图片保存成功：" + msg.obj + "张" : "视频保存完成", Toast.LENGTH_SHORT).show();
                    break;
                case SAVE_FAIL:
                    loadView.dismiss();
                    Toast.makeText(mContext, type == TYPE.photo ? "图片保存失败" : "视频保存失败", Toast.LENGTH_SHORT).show();
                    break;
                case SAVE:
                    loadView.show();
                    break;
                case SAVE_SUCCESS_PLAY:
                    loadView.dismiss();
                    videoPlayerView.setData((File) msg.obj);
                    videoPlayerView.show();
                    break;
            }
            return false;
        }
    });

    @Override
    public void send() {
        loadView.show();
        setResult(1);// 通知上个Activity刷新数据
        getData();// 从新获取数据
    }

    @Override
    protected void onDestroy() {
        // Removing the queued messages keeps save and play results that are still pending from
        // reaching dialogs of a destroyed activity.
        EventBus.getDefault().unregister(this);
        updateHandler.removeCallbacksAndMessages(null); //取消所有消息的实现
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
