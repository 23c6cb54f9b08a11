/*
 * Gives every screen one setup order. onCreate records the context, registers the screen with
 * ActivityManagerUtils, sets the layout, copies the activity title into the common header if the
 * layout has one, binds views with ButterKnife, builds a PermissionView and only then calls init.
 * onDestroy unregisters the screen. Permission results are forwarded to EasyPermissions with this
 * activity as the receiver.
 */
package com.tg.jianyichuan.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.kingja.loadsir.core.LoadService;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.customview.dialog.PermissionView;
import com.tg.jianyichuan.util.ActivityManagerUtils;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Sets the screen's layout, gives its common header the title the manifest gives the screen,
 * binds its views and then calls init. Each screen joins
 * ActivityManagerUtils while it is open.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    protected Context ctx;
    protected LoadService loadService;
    protected PermissionView permissionView;

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        ActivityManagerUtils.getInstance().addActivity(this);
        setContentView(getLayoutId());
        TextView title = findViewById(R.id.common_head_title);
        // Layouts without the common header skip this instead of failing.
        if (title != null) title.setText(getTitle());
        // Binding must follow setContentView, since it searches the views just inflated.
        ButterKnife.bind(this);
        permissionView = new PermissionView(this);
        // Runs last so subclasses can use the bound views, ctx and permissionView.
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManagerUtils.getInstance().removeActivity(this);
    }

    public void requestPermission(Activity activity, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Subclasses such as WebViewActivity override this to step back inside the page first.
     */
    public void back() {
        finish();
    }
}
