/*
 * Loads the URL from the "data" extra into a progress web view. The screen is first titled "详情"
 * and is retitled with each finished page's title when it has one. Back, from the header or the
 * system, walks the web history and closes only when no page is left.
 */
package com.tg.jianyichuan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.activity.base.BaseActivity;
import com.tg.jianyichuan.customview.ProgressWebView;

/**
 * Shows the web page whose URL is the "data" extra; the title is the page's, or "详情".
 */
public class WebViewActivity extends BaseActivity {
    RelativeLayout rlytBack;
    TextView tvTitle;
    ProgressWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("详情");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // An empty title keeps whatever was shown before.
                if (!TextUtils.isEmpty(view.getTitle())) tvTitle.setText(view.getTitle());
            }
        });
        webView.loadUrl(getIntent().getStringExtra("data"));
    }

    @Override
    public void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back takes the same route as the header's back.
        back();
    }
}
