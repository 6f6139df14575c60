/*
 * Shows a web page in a WebView under a toolbar, taking the page address and toolbar title from
 * the launching intent's "url" and "title" extras. initData loads the page and configures the
 * view. The inner client keeps http(s) navigation inside the view and drops other schemes.
 * onDestroy releases the WebView when the screen closes.
 */
package com.altenix.xiaoa.ui.mine.wojia;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.ui.BaseAty;

public class RepairAty extends BaseAty {

    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.web_view)
    WebView webView;
    private String load_url;
    private String title;
    /**
     * Set true by the client once any page finishes loading; never reset.
     */
    private boolean is_finish = false;


    @Override
    public int getLayoutId() {
        return R.layout.repair_aty;
    }

    @Override
    public void initData() {
        // Both extras come back null if the caller omits them; the title goes straight to the
        // toolbar.
        load_url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        initToolbar(mToolbar, title);


        webView.loadUrl(load_url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new MyClient());


    }

    @Override
    public void requestData() {
    }


    class MyClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The "http" prefix also covers "https"; such links load in this same view rather than
            // in another app.
            if (url.startsWith("http")) {
                view.loadUrl(url);
                return true;
            } else {
                // non-http schemes are swallowed
                return true;
            }
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            is_finish = true;
            super.onPageFinished(view, url);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.e("error", error.getErrorCode() + "");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the activity's own teardown; the null check covers a
        // field that was never bound or was already cleared.
        if (webView != null)
            webView.destroy();
    }
}
