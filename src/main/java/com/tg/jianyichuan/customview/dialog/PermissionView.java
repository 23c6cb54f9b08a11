/*
 * A dialog that cannot be cancelled, listing PermissionModel entries through
 * DialogPermissionAdapter with a single action button whose handler the caller supplies. Both
 * constructors create the adapter and an empty list before init, because init hands that list to
 * the adapter and binds the adapter to the ListView. Callers work through the public adapter and
 * then call setBtbText, whose status picks the button text and whether the description line is
 * shown.
 */
package com.tg.jianyichuan.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.adapter.DialogPermissionAdapter;
import com.tg.jianyichuan.model.bean.PermissionModel;

import java.util.ArrayList;
import java.util.List;

public class PermissionView extends Dialog {

    private View.OnClickListener onClickListener;
    private Context mContext;
    private ListView lvPermission;
    private TextView tvReload;
    private TextView tvDesc;
    /**
     * Public so callers can reach the adapter behind the list; it starts with the empty data list.
     */
    public DialogPermissionAdapter mAdapter;
    private List<PermissionModel> data;
    private View view;
    /**
     * Only 1 and 2 change the view in setBtbText; any other value is stored but leaves the text
     * and description as they were.
     */
    private int status = 1;//状态 1为授权不成功， 2为设置页面手动关闭

    public PermissionView(Context context) {
        super(context);
        mContext = context;
        mAdapter = new DialogPermissionAdapter(mContext);
        data = new ArrayList<>();
        init(mContext);
    }

    public PermissionView(@NonNull Context context, int theme) {
        super(context, theme);
        mContext = context;
        mAdapter = new DialogPermissionAdapter(mContext);
        data = new ArrayList<>();
        init(context);
    }

    private void init(Context mContext) {
        // Back presses and outside taps are both blocked, so the dialog closes only when code
        // calls dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        view = getLayoutInflater().inflate(R.layout.dialog_permission,null);
        lvPermission = view.findViewById(R.id.lv_dialog_permission);
        tvReload = view.findViewById(R.id.tv_dialog_permission_reload);
        tvDesc = view.findViewById(R.id.tv_dialog_permission_des);
        mAdapter.setItems(data);
        lvPermission.setAdapter(mAdapter);
        setContentView(view);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setBtbText(int status,View.OnClickListener listener){
        onClickListener = listener;
        // The listener is attached for every status, including values the switch ignores.
        tvReload.setOnClickListener(onClickListener);
        this.status = status;
        switch (this.status){
            case 1:
                tvReload.setText("重新授权");
                tvDesc.setVisibility(View.GONE);
                break;
            case 2:
                tvReload.setText("前往开启");
                tvDesc.setVisibility(View.VISIBLE);
                break;
            default:break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
