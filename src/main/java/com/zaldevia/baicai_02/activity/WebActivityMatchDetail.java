/*
 * Shows a web page in a WebView under a toolbar title. startFrom passes the title and the URL as
 * extras, and onCreate reads them back.
 */
package com.zaldevia.baicai_02.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldevia.baicai_02.R;

/**
 * 网页详情，如赛事公告
 */
public class WebActivityMatchDetail extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        setShowBackIcon(true);
        WebView webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_web;
    }

    public static void startFrom(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivityMatchDetail.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
