/*
 * Builds the app's three-tab main screen and runs the startup checks around it. init links the tab
 * bar to three fragments and exits if no camera is found. It gates the version-update request
 * behind a permission check, stores install channel and invite data, and opens customer service or
 * a push-driven screen when the launching intent asks for it. Server replies arrive in onSuccess
 * and are told apart by the RequestInfo code: 9 for the version check, 0 for mission tips. Push
 * payloads reach dumpActivity through an EventBus message, and onDestroy undoes the EventBus
 * registration and stops the task queue that init started.
 */
package com.tg.jianyichuan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.Unicorn;
import com.tg.jianyichuan.Constant;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.activity.base.BaseActivity;
import com.tg.jianyichuan.customview.dialog.ExitView;
import com.tg.jianyichuan.domain.TYPE;
import com.tg.jianyichuan.fragment.HomeFragment;
import com.tg.jianyichuan.fragment.MineFragment;
import com.tg.jianyichuan.fragment.RankFragment;
import com.tg.jianyichuan.http.HttpHelper;
import com.tg.jianyichuan.http.api.Apis;
import com.tg.jianyichuan.http.core.HttpCallbackListener;
import com.tg.jianyichuan.http.core.RequestInfo;
import com.tg.jianyichuan.interfaces.DialogSureClick;
import com.tg.jianyichuan.model.base.BaseResponse;
import com.tg.jianyichuan.model.bean.MainMenu;
import com.tg.jianyichuan.model.bean.MissionTipsBean;
import com.tg.jianyichuan.model.bean.MyTask;
import com.tg.jianyichuan.model.bean.PermissionModel;
import com.tg.jianyichuan.model.bean.Version;
import com.tg.jianyichuan.util.ActivityManagerUtils;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.CameraUtils;
import com.tg.jianyichuan.util.CommonUtil;
import com.tg.jianyichuan.util.DialogUtils;
import com.tg.jianyichuan.util.LogUtils;
import com.tg.jianyichuan.util.TimeFormate;
import com.tg.jianyichuan.util.ToastUtils;
import com.tg.jianyichuan.util.UpdateManager;
import com.tg.jianyichuan.util.handler.MessageEvent;
import com.tg.jianyichuan.util.jpush.JpushUtils;
import com.tg.jianyichuan.util.json.JsonTools;
import com.tg.jianyichuan.util.taskqueue.TaskQueueThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements HttpCallbackListener,
        EasyPermissions.PermissionCallbacks , DialogSureClick {


    /**
     * Set to this at the start of init; every helper called from init reads it, so it must be
     * assigned first.
     */
    Context mContext;

    @BindView(R.id.tab_menu)
    CommonTabLayout tab_menu;

    /**
     * Index-aligned with the menu arrays below and with mFragments: position 0 is the task tab, 1
     * rank, 2 mine.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The three arrays must have the same length, because the loop in initview runs to
     * menuTile.length and indexes the other two with the same i.
     */
    private int[] menuTile = {R.string.text_menu_task, R.string.text_menu_rank, R.string.text_menu_mine};
    private int[] menuNormal = {R.mipmap.ic_me_task_unselected,
            R.mipmap.ic_me_ranking_unselected,
            R.mipmap.ic_me_my_unselected};

    private int[] menuPress = {R.mipmap.ic_me_task_selected,
            R.mipmap.ic_me_ranking_selected,
            R.mipmap.ic_me_my_selected};
    /**
     * Created once in initview; showExitDialog relies on initview having already run.
     */
    private ExitView exitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mContext = this;
        // Registration has to come before initPushMsg, which posts an event that only this
        // activity's subscriber handles.
        EventBus.getDefault().register(this);
        initview();
        initMoniter();
        // Version data is requested only once the permissions are held; otherwise the request
        // waits for the grant or settings callbacks.
        checkPermiss();
//持久化用户渠道与邀请码信息
        getInstallData();
        initKefu();
        initPushMsg();
        initCheckPush();
        //开启任务提交队列
        TaskQueueThread.getInstance();
    }

    /**
     * When CameraUtils reports no camera, a toast is shown and the whole app exits.
     */
    private void initMoniter() {
        if (!CameraUtils.hasCamera()) {
            Toast.makeText(mContext, "请勿开启模拟器", Toast.LENGTH_SHORT).show();
            ActivityManagerUtils.getInstance().exitApp();
        }
    }

    private void initCheckPush() {
        if (AppSpUtils.isLogin(null, getSupportFragmentManager(), TAG)){
            JpushUtils.checkJpush();
        }
    }

    private void initPushMsg() {
        // Any extras at all trigger the event; dumpActivity then looks for the push extra key and
        // returns quietly when it is absent.
        if (getIntent().getExtras()!=null){
            EventBus.getDefault().post(new MessageEvent("JPUSH_NOTIFICATION_OPEN"));
        }else {
            Log.d("MianActivity bunddle", "data=空");

        }
    }

    private void initKefu() {
        // Runs before initPushMsg, so replacing the intent below leaves no extras and a launch
        // carrying data=true never also takes the push path.
        boolean data = getIntent().getBooleanExtra("data",false);
        if (data){
            Unicorn.openServiceActivity(MainActivity.this,
                    mContext.getResources().getString(R.string.str_mine_kefu_title),null);
//                重置Intent
            setIntent(new Intent());
        }
    }


    private void initview() {
        if (exitView == null) {
            exitView = new ExitView(mContext);
            exitView.setDialogSureClick(this);
        }
        //添加条目
        for (int i = 0; i < menuTile.length; i++) {
            // MainMenu receives the title, then the selected icon, then the unselected icon for
            // the same index.
            mTabEntities.add(new MainMenu(mContext.getString(menuTile[i]), menuPress[i], menuNormal[i]));
        }
        //添加fragment
        mFragments.add(new HomeFragment());
        mFragments.add(new RankFragment());
        mFragments.add(new MineFragment());
        // Fragments are placed in the ftlt_info container in list order, so their order must match
        // the tab entries.
        tab_menu.setTabData(mTabEntities, this, R.id.ftlt_info, mFragments);
        tab_menu.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching back to the task tab asks for the tips again; reselecting a tab does
                // nothing.
                if (position==0){
                    getMissionTips();

                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Initial request for the task tab, which is shown first.
        getMissionTips();
    }

    public void getMissionTips(){
        HashMap<String, String> params = new HashMap<>();
        // Request code 0 routes the reply to the mission-tips branch of onSuccess.
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(0), Apis.GET_TASKTIPS_API, params, this);
    }
    /**
     * Decides from the stored {"date","isShow"} JSON whether to show the tips dialog. Example: the
     * stored date equals today with isShow false, so no dialog; any other stored date, or nothing
     * stored, shows it. Malformed stored JSON is only logged, and no dialog appears.
     */
    private void getMissionTips(String content) {
        final String json = AppSpUtils.getString(Constant.TASK_DIALOG_KEY, "");
        if (TextUtils.isEmpty(json)) {
            showDLG(content);
        } else {
            try {
                JSONObject obj = new JSONObject(json);
                String date = obj.getString("date");
                boolean isShow = obj.getBoolean("isShow");
                if (TextUtils.equals(date, TimeFormate.getDate())) {
                    if (isShow) {
                        showDLG(content);
                    }
                } else {
                    showDLG(content);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showDLG(String content){
        // Button 0 stores isShow true for today. Any other button stores false, which hides the
        // dialog until TimeFormate.getDate returns a different value.
        DialogUtils.getTaskDialog(MainActivity.this, content, (dialog, which) -> {
            if (which == 0) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("date", TimeFormate.getDate());
                    obj.put("isShow", true);
                    AppSpUtils.putString(Constant.TASK_DIALOG_KEY, obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("date", TimeFormate.getDate());
                    obj.put("isShow", false);
                    AppSpUtils.putString(Constant.TASK_DIALOG_KEY, obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    private void checkPermiss() {
        if (!EasyPermissions.hasPermissions(mContext, Constant.permsPermission)) {
            // Request code 0 is the one onPermissionsGranted checks for.
            requestPermission(MainActivity.this, getResources().getString(R.string.str_permission_tip), 0, Constant.permsPermission);
        } else {
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent event) {
        String code = event.getMessgae();
        Object object = event.getObject();
        switch (code) {
            case "INSTALL_APK":
                // The object must be an Intent. Its result code 1 comes back to onActivityResult,
                // which treats it like any non-login result and re-runs the permission check.
                startActivityForResult((Intent) object, 1);
                break;
            case "JPUSH_NOTIFICATION_OPEN":
                try {
                    // initPushMsg posts without an object, so that path reads the activity's own
                    // intent extras.
                    if (object!=null){
                        dumpActivity((Bundle) object);
                    }else{
                        dumpActivity(getIntent().getExtras());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("version", CommonUtil.getVersion(mContext));
        // Request code 9 selects the update branch of onSuccess; the current version is sent so
        // the server can compare.
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(9), Apis.VERSION_UPDATE, params, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue that init started with getInstance.
        TaskQueueThread.stop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed to show the exit confirmation instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
    弹出退出的确认对话框
     */
    private void showExitDialog() {
        exitView.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from login is ignored. Every other result, including the settings page (2) and
        // the installer (1), closes the permission view and checks the permissions again.
        if (requestCode == Constant.TOLOGIN_REQUEST && resultCode == Constant.FROMLOGIN_RESULT) {
            return;
        }
        permissionView.dismiss();
        if (!EasyPermissions.hasPermissions(mContext, Constant.permsPermission)) {
            requestPermission(MainActivity.this, "", 0, Constant.permsPermission);
        } else {
            getData();
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        // Acts only when every requested permission arrives in one callback; partial grants are
        // left to the denial handler.
        if (requestCode == 0 && perms.size() == Constant.permsPermission.length) {
            permissionView.dismiss();
            ToastUtils.showToast(R.string.str_permission_success);
            getData();
            LogUtils.d(getString(R.string.str_permission_success));
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Builds one model per denied permission. Only the first two entries of permsPermission
        // get a title and description, and a denied permission matching neither still adds a model
        // without them.
        List<PermissionModel> mPermissions = new ArrayList<>();
        for (int i = 0; i < perms.size(); i++) {
            PermissionModel model = new PermissionModel();
            if (perms.get(i).equals(Constant.permsPermission[0])) {
                model.setPermission(Constant.permsPermission[0]);
                model.setTitle(getString(R.string.str_permission_write_title));
                model.setDescription(getString(R.string.str_permission_write_content));
            }
            if (perms.get(i).equals(Constant.permsPermission[1])) {
                model.setPermission(Constant.permsPermission[1]);
                model.setTitle(getString(R.string.str_permission_readphone_title));
                model.setDescription(getString(R.string.str_permission_readphone_content));
            }
            mPermissions.add(model);
        }
        // For a permanent denial, the first permission without a rationale opens a dialog whose
        // button leads to app settings, and the method returns. If every permission still allows a
        // rationale, nothing is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(MainActivity.this, perms)) {
            for (int i = 0; i < Constant.permsPermission.length; i++) {
                boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Constant.permsPermission[i]);
                if (!rationale) {
                    permissionView.mAdapter.setItems(mPermissions);
                    permissionView.setBtbText(2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 打开本应用的系统设置页
                            Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            // Request code 2 returns through onActivityResult, which re-checks the
                            // permissions.
                            startActivityForResult(localIntent, 2);

                        }
                    });
                    permissionView.show();
                    return;
                }
            }
        } else {
            // For an ordinary denial, the dialog button simply asks again with the same request
            // code 0.
            if (!EasyPermissions.hasPermissions(MainActivity.this, Constant.permsPermission)) {
                permissionView.mAdapter.setItems(mPermissions);
                permissionView.setBtbText(1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!EasyPermissions.hasPermissions(mContext, Constant.permsPermission)) {
                            requestPermission(MainActivity.this, getResources().getString(R.string.str_permission_tip), 0, Constant.permsPermission);
                        }
                    }
                });
                permissionView.show();
                return;
            }
        }
    }

    /**
     * 获取openinstall的渠道和邀请码参数
     */
    public void getInstallData() {
        // The callback writes the shared static Constant.channel and Constant.invite_code, which
        // other code reads later.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                //获取渠道数据
                Constant.channel = appData.getChannel();
                Constant.invite_code = appData.getData();
                Gson gson = new Gson();
                // Gson returns null for a null or empty payload, and that case falls through to an
                // empty invite code.
                final JsonObject jsonObject = gson.fromJson(Constant.invite_code, JsonObject.class);
                if (jsonObject != null) {
                    try {
                        // Reads the key named by the openinstall_code resource; an empty value
                        // gives "". Only a successful read is persisted; a missing key throws, the
                        // exception is caught, and the invite code is reset to "" without saving.
                        Constant.invite_code = jsonObject.get(getString(R.string.openinstall_code)).getAsString().length() > 0 ? jsonObject.get(getString(R.string.openinstall_code)).getAsString() : "";
                        AppSpUtils.setValue(Constant.INVITED_CODE, Constant.invite_code);
                    } catch (Exception e) {
                        Constant.invite_code = "";
                    }
                } else {
                    Constant.invite_code = "";
                }
            }
        });
    }


    /**
     * Error, timeout, token and failure callbacks are empty, so a failed version or tips request
     * simply shows no dialog.
     */
    @Override
    public void onError(RequestInfo requestInfo, String error) {

    }

    @Override
    public void onTimeOut(RequestInfo requestInfo, String error) {

    }

    @Override
    public void onTokenInvalid(RequestInfo requestInfo, String error) {

    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object object) {
        BaseResponse responose = (BaseResponse) object;
        if (requestInfo.getRequestCode() == 9) {
            //更新
            Version version = JsonTools.parseModel(responose.getData().get("updateAndroidInfo").toString(), Version.class);
            UpdateManager manager = UpdateManager.getInstatce(mContext);
            manager.showUpdateDialog(version);
        } else if (requestInfo.getRequestCode()==0){
            MissionTipsBean tipsBean = JsonTools.parseModel(responose.getData().get("missionTips").toString(), MissionTipsBean.class);
            int status = tipsBean.getStatus();
            // Tips are shown only for status 1, and even then they pass through the once-per-day
            // check.
            if (status==1){
                getMissionTips( tipsBean.getContent());
            }
        }
    }

    @Override
    public void onFailure(RequestInfo requestInfo, Object object) {

    }



    /**
     * Reads the JSON from the push extra. Four independent checks can each start a screen, but an
     * unknown MissionType logs and returns, which skips the later UserQualify and UserWithdraw
     * checks.
     */
    private void dumpActivity(Bundle bundle) throws JSONException {
        String ext=bundle.getString("cn.jpush.android.EXTRA");
        if (ext==null){
            return ;
        }
        JSONObject jsonObject=new JSONObject(ext);
        if (jsonObject.has("MissionReleaseNotice")&&jsonObject.has("MissionType")){
            TYPE type=TYPE.photo;
            if (jsonObject.get("MissionType").equals(TYPE.link.getType())|| jsonObject.get("MissionType").equals(TYPE.photo.getType())
                    ||jsonObject.get("MissionType").equals(TYPE.video.getType())){
                // Picks the enum constant whose type matches; photo stays the default.
                for (int i=0;i<TYPE.values().length;i++) {
                    if (jsonObject.get("MissionType").equals(TYPE.values()[i].getType())){
                        type=  TYPE.values()[i];

                    }


                }
                // 任务消息ID
                MyTask myTask=new MyTask();
                // Only the id is set on the MyTask passed to the detail screen.
                myTask.setId(jsonObject.get("MissionReleaseNotice").toString());
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                intent.putExtra("data", myTask);
                intent.putExtra("type", type);
                startActivity(intent);

            }else{
                Log.e("接收通知跳转activity错误","未定义的类型:"+jsonObject.get("MissionType"));
                return;
            }


        }
        // Same flow as the release notice, keyed by the review id.
        if (jsonObject.has("MissionReview")&&jsonObject.has("MissionType")){
            TYPE type=TYPE.photo;
            if (jsonObject.get("MissionType").equals(TYPE.link.getType())|| jsonObject.get("MissionType").equals(TYPE.photo.getType())
                    ||jsonObject.get("MissionType").equals(TYPE.video.getType())){
                for (int i=0;i<TYPE.values().length;i++) {
                    if (jsonObject.get("MissionType").equals(TYPE.values()[i].getType())){
                        type=  TYPE.values()[i];

                    }


                }
                // 任务消息ID
                MyTask myTask=new MyTask();
                myTask.setId(jsonObject.get("MissionReview").toString());
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                intent.putExtra("data", myTask);
                intent.putExtra("type", type);
                startActivity(intent);

            }else{
                Log.e("接收通知跳转activity错误","未定义的类型:"+jsonObject.get("MissionType"));
                return;
            }


        }
        if (jsonObject.has("UserQualify")){
            // Both account-related payloads open their screen only when logged in; otherwise only
            // a toast is shown.
            if (AppSpUtils.isLogin(null, getSupportFragmentManager(), TAG)){
                Intent intent = new Intent(mContext, ReviewActivity.class);
                // The UserQualify value is passed to ReviewActivity as a string under "data".
                intent.putExtra("data", jsonObject.get("UserQualify").toString());
                startActivity(intent);
            }else{
                Toast.makeText(mContext, "需要登录才能查看审核内容", Toast.LENGTH_SHORT).show();
            }

        }
        if (jsonObject.has("UserWithdraw")){
            if (AppSpUtils.isLogin(null, getSupportFragmentManager(), TAG)){
                Intent intent = new Intent(mContext, MyRecordActivity.class);
                startActivity(intent);
            }else{
                Toast.makeText(mContext, "需要登录才能查看审核内容", Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void sureClick() {
        // Confirming in ExitView exits the whole app through ActivityManagerUtils, not just this
        // activity.
        ActivityManagerUtils.getInstance().exitApp();
    }

    @Override
    public void canCelClick() {
        //        不做任何处理

    }




}
