/*
 * Shows either a web address or an HTML string in a WebView, chosen by the "type" extra. "1" loads
 * "url" as an address and lets page titles replace the toolbar title, while any other value
 * renders "url" as markup. Pages can call getData on the object exposed to JavaScript as
 * "android", passing a JSON string whose jump_type picks the app screen to open; type "8" opens
 * another instance of this activity. A loading view covers the page from start to finish, and then
 * the page's testShow function is called.
 */
package com.altenix.xiaoa.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.WebJumpBean;
import com.altenix.xiaoa.ui.mall.GoodDetailsAty;
import com.altenix.xiaoa.ui.mall.GoodListAty;
import com.altenix.xiaoa.ui.mall.ShopAty;
import com.altenix.xiaoa.ui.mine.message.MessageDetailsAty;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewAty extends BaseAty {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.web_view)
    WebView webView;
    WebJumpBean bean;
    /**
     * The initial "1" for type is overwritten by the intent extra in initData.
     */
    private String url, type = "1", title;

    @Override
    public int getLayoutId() {
        return R.layout.web_view_aty;
    }

    @Override
    public void requestData() {
    }

    private Handler mHandler = new Handler();

    @SuppressLint("JavascriptInterface")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void initData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        initToolbar(mToolbar, title);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient());
        webView.requestFocus(View.FOCUS_DOWN);
        WebSettings webSettings = webView.getSettings();

        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportZoom(false);
        // 设置编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        webSettings.setSaveFormData(false);

        webSettings.setSavePassword(false);

        webSettings.setUseWideViewPort(false);

        webView.setSaveEnabled(false);
        // The cache is cleared on every open, so LOAD_CACHE_ELSE_NETWORK only reuses what this
        // session has loaded.
        webView.clearCache(true);
        //缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //开启DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles replace the toolbar title only for address loads; for HTML strings
                // the title from the intent stays.
                if (type.equals("1")) {
                    if (!TextUtils.isEmpty(title)) {
                        tvBarTitle.setText(title);
                    }
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);
        // Page scripts reach getData under this name, as in android.getData(json).
        webView.addJavascriptInterface(new DemoJavaScriptInterface(), "android");
        if (type.equals("1")) {
            webView.loadUrl(url);
        } else {
            // With a null base URL, the "url" extra is rendered directly as the page's HTML.
            webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning the default decision keeps link navigation inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoadingContent(0,0);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoadingContent();
            // Calls the page's testShow function once after each finished load.
            view.loadUrl("javascript:testShow()");
        }
    }

    private class DemoJavaScriptInterface {
        @JavascriptInterface
        public void getData(String result) throws JSONException {
            Log.e("result", result);
            // optString turns missing keys into empty strings, so an absent or unknown jump_type
            // matches no case and nothing opens. Example: {"jump_type":"5","product_id":"12"}
            // opens GoodDetailsAty with id "12".
            JSONObject object = new JSONObject(result);
            bean = new WebJumpBean();
            bean.setImg(object.optString("img"));
            bean.setContent(object.optString("content"));
            bean.setJump_url(object.optString("jump_url"));
            bean.setJump_type(object.optString("jump_type"));
            bean.setNotice_id(object.optString("notice_id"));
            bean.setProduct_id(object.optString("product_id"));
            bean.setStore_id(object.optString("store_id"));
            bean.setGoods_category_id(object.optString("goods_category_id"));
            bean.setCat_name(object.optString("cat_name"));
            bean.setTitle(object.optString("title"));
            Bundle bundle = new Bundle();
            switch (bean.getJump_type()) {
                case "4":
                    bundle.putString("id", bean.getNotice_id());
                    startActivity(MessageDetailsAty.class, bundle);
                    break;
                case "5":
                    bundle.putString("id", bean.getProduct_id());
                    startActivity(GoodDetailsAty.class, bundle);
                    break;
                case "6":
                    // ShopAty takes the id as an int; a store_id that is not a whole number,
                    // including an empty one, makes Integer.valueOf throw.
                    bundle.putInt("id", Integer.valueOf(bean.getStore_id()));
                    startActivity(ShopAty.class, bundle);
                    break;
                case "7":
                    bundle.putString("type", "1");
                    bundle.putString("name", bean.getCat_name());
                    bundle.putString("id", bean.getGoods_category_id());
                    startActivity(GoodListAty.class, bundle);
                    break;
                case "8":
                    // Type "2" makes the new instance render content as HTML instead of loading it
                    // as an address, and its toolbar keeps this title because page titles are
                    // ignored for that type.
                    bundle.putString("type", "2");
                    bundle.putString("url", bean.getContent());
                    bundle.putString("title", bean.getTitle());
                    startActivity(WebViewAty.class, bundle);
                    break;
            }
        }
    }
}
