package com.tg.jianyichuan.activity;

import android.os.Bundle;

/**
 * The red-envelope activity's page: the web page of its "url" extra.
 */
public class ActionActivity extends WebViewActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        getIntent().putExtra("data", getIntent().getStringExtra("url"));
        super.init(savedInstanceState);
    }
}
