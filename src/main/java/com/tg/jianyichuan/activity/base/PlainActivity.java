package com.tg.jianyichuan.activity.base;

import android.os.Bundle;
import android.widget.TextView;

import com.tg.jianyichuan.R;

/**
 * A screen in its plainest form: the common header with back and the title the manifest gives
 * it, and a text below.
 */
public class PlainActivity extends BaseActivity {
    protected TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.common_head_left).setOnClickListener(v -> back());
        tvContent = findViewById(R.id.plain_content);
    }
}
