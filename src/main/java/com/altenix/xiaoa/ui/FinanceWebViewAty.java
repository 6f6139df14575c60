/*
 * Shows one web page in a WebView. initData sets up the settings, a client that keeps http links
 * inside the view, and a chrome client that copies each page title to the toolbar, then loads the
 * url extra. Back steps through the web history before leaving, and the WebView is destroyed with
 * the activity.
 */
package com.altenix.xiaoa.ui;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.net.http.SslError;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.altenix.xiaoa.R;

/**
 * 金融、钱包、红包的H5页面，extra 只有 url；标题取网页的标题
 */
public class FinanceWebViewAty extends BaseAty {

    private TextView tvBarTitle;
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.finance_web_view_aty;
    }

    @Override
    public void initData() {
        tvBarTitle = (TextView) findViewById(R.id.tv_bar_title);
        webView = (WebView) findViewById(R.id.web_view);
        // Starts with an empty title; the real one arrives in onReceivedTitle.
        initToolbar((Toolbar) findViewById(R.id.m_toolbar), "");
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on so page scripts and localStorage work; the wide
        // viewport honours the page's viewport meta tag.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) 链接在本页打开，其他协议不处理
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                }
                // Returning true for every URL means the WebView never navigates on its own; links
                // with other schemes, such as tel:, do nothing.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page stays unloaded.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    tvBarTitle.setText(title);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void requestData() {
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
