/*
 * Shows a web page in an X5WebView under a title bar, with a share panel that sends a link from
 * the application's share map to a WeChat chat, the WeChat timeline or QQ. onCreate binds the
 * views, initevent attaches the click handlers, and initdata creates the WeChat and QQ API
 * objects, reads the share map and the "url" intent extra, then loads the page. The back arrow and
 * the hardware back key both go through onKeyDown, which steps back through the page history and
 * finishes only when there is none, while the close button finishes at once. QQ share results
 * return through onActivityResult to a ShareListener that shows a toast.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.util.X5WebView;
import com.eltador.aplan.wx.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

public class WebViewActivity extends BaseActivity {
    //导航栏
    TextView textViewtitle, textViewguanbi, textViewfenxiang, imageViewback;
    //webview
    X5WebView webView;
    /**
     * Read once from the "url" intent extra in initdata; navigation inside the page never updates
     * it.
     */
    String url;
    //分享框
    private LinearLayout ll_share;
    TextView tv_wx, tv_qq, tv_friend;
    private Tencent mTencent;
    /**
     * Share payload from ApplicationController whose "url", "title", "des" and "img" keys fill the
     * WeChat and QQ messages; a missing key gives null for that field.
     */
    private HashMap<String, String> shareMap;
    // Minimum WeChat API level that supports sharing to the timeline
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zp_webview);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.base_orange), true);
        textViewtitle = (TextView) findViewById(R.id.tv_title_webview);
        textViewguanbi = (TextView) findViewById(R.id.tv_title_guanbi);
        textViewfenxiang = (TextView) findViewById(R.id.tv_title_fenxiang);
        imageViewback = (TextView) findViewById(R.id.iv_left_webview);
        webView = (X5WebView) findViewById(R.id.webview);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        tv_friend = (TextView) findViewById(R.id.tv_friend);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        // The handlers set here use api, shareMap and mTencent, which initdata fills in before
        // onCreate returns and so before any click is handled.
        initevent();
        initdata();
    }

    private void initevent() {
        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null event is never read: for the back key onKeyDown decides from the key
                // code and webView alone and does not reach the superclass call.
                onKeyDown(KeyEvent.KEYCODE_BACK,null);
            }
        });
        textViewguanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close finishes at once, skipping any pages still in the web history.
                finish();
            }
        });
        textViewfenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, including INVISIBLE, counts as hidden and shows
                // the panel.
                if (ll_share.getVisibility() == View.VISIBLE) {
                    ll_share.setVisibility(View.GONE);
                } else {
                    ll_share.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // isQQApkInstalled returns true, so a share is always attempted; an exception
                    // from it is logged and shown with the same toast that ShareListener.onError
                    // uses.
                    if (isQQApkInstalled()) {
                        shareToQQ();
                    } else {
                        Toast.makeText(WebViewActivity.this, "QQ客户端未安装，请确认", Toast.LENGTH_SHORT).show();
                    }
                } catch (RuntimeException e) {
                    Log.e("WebViewActivity", "QQ share failed", e);
                    Toast.makeText(WebViewActivity.this, "分享出错!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("WebViewActivity", "QQ share failed", e);
                    Toast.makeText(WebViewActivity.this, "分享出错!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWXAppInstalledAndSupported()) {
                    // Timeline sharing needs the client's API level to reach
                    // TIMELINE_SUPPORTED_VERSION; a lower level is shown in hex and nothing is
                    // sent.
                    final int wxSdkVersion = api.getWXAppSupportAPI();
                    if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
                        shareToWX(true);
                    } else {
                        Toast.makeText(WebViewActivity.this, "wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\ntimeline not supported", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(WebViewActivity.this, "微信客户端未安装，请确认", Toast.LENGTH_SHORT).show();
                }

            }
        });
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWXAppInstalledAndSupported()) {
                    // false selects the single-chat scene in shareToWX.
                    shareToWX(false);
                } else {
                    Toast.makeText(WebViewActivity.this, "微信客户端未安装，请确认", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Set in initdata and used by the WeChat click handlers, isWXAppInstalledAndSupported and
     * shareToWX.
     */
    private IWXAPI api;

    private void initdata() {
        shareMap = ApplicationController.getInstance().getShareInfo();
        // The same app id string goes to createWXAPI and registerApp, so both calls must change
        // together.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        url = getIntent().getStringExtra("url");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("asd_title", title);
                // Show only the part of the page title before the first "-"
                int leng = title.indexOf("-");
                Log.d("asd_title1", "" + leng);
                if (leng != -1) {
                    String result = title.substring(0, leng);
                    textViewtitle.setText(result);
                } else {
                    textViewtitle.setText(title);
                }

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                url.toString().trim();
                // These callbacks only log each load's start and finish URL and leave navigation
                // to the default WebViewClient behaviour.
                Log.d("asd_cc", url.toString());

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("asd_ddd", url.toString());
                url.toString().trim();

            }
        });
        // Loading starts after both clients are set, so the first page's title and load events
        // reach them.
        webView.loadUrl(url);
    }

    private boolean isQQApkInstalled() {
        // Always true, so the tv_qq handler never shows its not-installed toast.
        return true;
    }

    private boolean isWXAppInstalledAndSupported() {
        // Both must hold; a missing client or an unsupported API leads both WeChat handlers to the
        // not-installed toast.
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    private void shareToWX(boolean isTimelineCb) {
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareMap.get("url");
        //用这个对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareMap.get("title");
        msg.description = shareMap.get("des");
        // The thumbnail is a bundled drawable scaled to 150 by 150 with filtering; the full-size
        // bitmap is recycled as soon as the scaled copy exists and must not be used afterwards.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_zxing);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Example: at currentTimeMillis 12345 this gives "webpage12345".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // true posts to the timeline, false to a single chat, as chosen by the two click handlers.
        req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type gives just the millisecond count; two calls in the same millisecond with the
        // same type produce equal strings.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void shareToQQ() {
        final Bundle params = new Bundle();
        // Title, summary and target link come from shareMap, and the picture is passed by its
        // "img" value under "imageUrl" rather than as a bundled bitmap.
        params.putInt("req_type", 1);
        params.putString("title", shareMap.get("title"));
        params.putString("appName", "小A帮");
        params.putString("summary", shareMap.get("des"));
        params.putString("targetUrl", shareMap.get("url"));
        params.putString("imageUrl", shareMap.get("img"));
        params.putInt("cflag", 1);
        // The outcome arrives later through onActivityResult, which hands it to a fresh
        // ShareListener.
        mTencent.shareToQQ(this, params, new ShareListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the QQ SDK with a new listener, whose toast reports how
        // the share begun in shareToQQ ended.
        ShareListener myListener = new ShareListener();
        Tencent.onActivityResultData(requestCode, resultCode, data, myListener);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is one and finishes the activity only on the
        // first page. Every other key code goes to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){//点击返回按钮的时候判断有没有上一页
            Log.d("asd_keycode1",keyCode+"=="+KeyEvent.KEYCODE_BACK+"=="+webView.canGoBack());
            webView.goBack(); // goBack()表示返回webView的上一页面
        }else if(keyCode == KeyEvent.KEYCODE_BACK){//结束程序
            finish();
        }
        // Back is reported as handled in both branches, so the superclass never sees it; example:
        // with one earlier page, the first back shows that page and the second finishes the
        // activity.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    /**
     * One toast per outcome; the result object and the error details are not shown.
     */
    private class ShareListener implements IUiListener {
        @Override
        public void onCancel() {
            Toast.makeText(WebViewActivity.this, "分享取消!", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onComplete(Object arg0) {
            Toast.makeText(WebViewActivity.this, "分享成功!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError arg0) {
            Toast.makeText(WebViewActivity.this, "分享出错!", Toast.LENGTH_SHORT).show();
        }
    }
}
