/*
 * Shows an invite screen with a title bar, an about area, an app version label and a share panel,
 * and shares a link from the application's share info to WeChat chat, WeChat Moments or QQ.
 * onCreate inflates the layout and calls initView, which wires one shared click listener and then
 * calls initData to load shareMap and create the WeChat and QQ clients. Those clients and shareMap
 * must exist before any share button is tapped. Share choices go through the listener, which
 * checks client availability and then calls shareToWX or shareToQQ. QQ results come back through
 * onActivityResult, which passes them to the Tencent SDK with a fresh ShareListener that shows a
 * toast.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.wx.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

/**
 * 物业邀请
 * 
 */
public class PropertyInviteActivity extends Activity
{
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    /**
     * Share content read once in initData; the keys url, title, des and img are looked up when
     * sharing, so a missing key yields a null field in the outgoing message.
     */
    private HashMap<String, String> shareMap;
    /**
     * QQ client created in initData and used only by shareToQQ and its callbacks.
     */
    private Tencent mTencent;

    // 支持分享到朋友圈的最低微信版本
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    
    /**
     * Panel holding the three share buttons; its visibility is set from the launch intent and then
     * toggled by the title bar share button.
     */
    private LinearLayout ll_share;
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_propertyinvite);

        // initView calls initData at its end, so views and share clients are ready once onCreate
        // returns.
        initView();
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	
        // Baidu statistics pairing: each StatService.onResume here is matched by
        // StatService.onPause in onPause so time on this page is tracked.
        StatService.onResume(this);
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    	
        StatService.onPause(this);
    }
    
    /**
     * 初始化控件
     */
    private void initView()
    {
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("小A帮");
        
        ImageView iv_left = (ImageView)findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.drawable.btn_back);
        iv_left.setOnClickListener(click);
        
        ImageView iv_right = (ImageView)findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.ic_share);
        iv_right.setOnClickListener(click);
        
        LinearLayout ll_about = (LinearLayout)findViewById(R.id.ll_about);
        ll_about.setOnClickListener(click);
        
        ll_share = (LinearLayout)findViewById(R.id.ll_share);
        // Without extras the panel is shown; with extras it is shown only when isShare is true,
        // and getBoolean returns false for an absent key, so a launch with other extras but no
        // isShare hides it.
        if (getIntent().getExtras() != null)
        {
        	if (getIntent().getExtras().getBoolean("isShare"))
            {
            	ll_share.setVisibility(View.VISIBLE);
            }
            else
            {
            	ll_share.setVisibility(View.GONE);
            }
        }
        else
        {
        	ll_share.setVisibility(View.VISIBLE);
        }
        
        TextView tv_wx = (TextView)findViewById(R.id.tv_wx);
        tv_wx.setOnClickListener(click);
        
        TextView tv_friend = (TextView)findViewById(R.id.tv_friend);
        tv_friend.setOnClickListener(click);
        
        TextView tv_qq = (TextView)findViewById(R.id.tv_qq);
        tv_qq.setOnClickListener(click);
        
        // Called last so that initData runs after the views are found; it sets api and mTencent,
        // which the click handler relies on.
        initData();
    }
    
	/**
	 * 初始化数据
	 */
	private void initData()
	{
		shareMap = ApplicationController.getInstance().getShareInfo();
        
    	/* 微信分享 */
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        // The app id is registered with WeChat here, before any sendReq call in shareToWX.
        api.registerApp("YOUR_WX_APP_ID");
        
        /* QQ分享 */
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
            this.getApplicationContext());
        
        TextView tv_version = (TextView)this.findViewById(R.id.tv_version);
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try
        {
			// Looking up its own package normally succeeds; if it throws, info stays null and the
			// version label keeps its layout text.
			info = manager.getPackageInfo(this.getPackageName(), 0);
		}
        catch (PackageManager.NameNotFoundException e)
        {
			e.printStackTrace();
		}
        if (info != null)
        {
        	// For example, a versionName of 1.2.0 is shown as V1.2.0.
        	tv_version.setText("V" + info.versionName);
        }
	}
	
	/**
	 * One listener serves every clickable view and branches on the view id; unhandled ids fall to
	 * default and do nothing.
	 */
	private View.OnClickListener click = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            switch (id)
            {
                case R.id.iv_left:
                	PropertyInviteActivity.this.finish();
                    break;
                
                case R.id.iv_right:
                	// The title bar share button toggles the panel between shown and gone.
                	if (ll_share.getVisibility() == View.VISIBLE)
                    {
                    	ll_share.setVisibility(View.GONE);
                    }
                    else
                    {
                    	ll_share.setVisibility(View.VISIBLE);
                    }
                	break;
                
                case R.id.ll_about:
                	// Tapping the about area only closes an open panel; it never opens it.
                	if (ll_share.getVisibility() == View.VISIBLE)
                    {
                    	ll_share.setVisibility(View.GONE);
                    }
                	break;
                
                case R.id.tv_wx:
                	// Chat sharing needs only an installed client that supports the API; otherwise
                	// a toast asks the user to check the install.
                	if (isWXAppInstalledAndSupported())
                	{
            			shareToWX(false);
                    }
                    else
                    {
                    	Toast.makeText(PropertyInviteActivity.this, "微信客户端未安装，请确认", Toast.LENGTH_SHORT).show();
                    }
                	break;
                
                case R.id.tv_friend:
                	if (isWXAppInstalledAndSupported())
                	{
                		/* 判断是否支持微信朋友圈 */
                    	int wxSdkVersion = api.getWXAppSupportAPI();
                        // Moments needs a client whose reported API level is at least
                        // TIMELINE_SUPPORTED_VERSION; a lower level is shown in hex in a long
                        // toast instead of sharing.
                        if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION)
                        {
                            shareToWX(true);
                        }
                        else
                        {
                        	Toast.makeText(PropertyInviteActivity.this, "wxSdkVersion = "
                                + Integer.toHexString(wxSdkVersion)
                                + "\ntimeline not supported", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                    	Toast.makeText(PropertyInviteActivity.this, "微信客户端未安装，请确认", Toast.LENGTH_SHORT).show();
                    }
                	break;
                
                case R.id.tv_qq:
                    // Any exception thrown while building or sending the QQ share is caught and
                    // reported as a share error toast, so the activity keeps running.
                    try
                    {
                        if (isQQApkInstalled())
                        {
                            shareToQQ();
                        }
                        else
                        {
                        	Toast.makeText(PropertyInviteActivity.this, "QQ客户端未安装，请确认", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (RuntimeException e)
                    {
                        e.printStackTrace();
                        Toast.makeText(PropertyInviteActivity.this, "分享出错!", Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Toast.makeText(PropertyInviteActivity.this, "分享出错!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                
                default:
                    break;
            }
            
        }
    };
    
    private boolean isQQApkInstalled()
    {
        boolean installed = true;
        return installed;
    }
    
    /**
     * 是否安装了微信 并且是否兼容
     * 
     * @return
     */
	private boolean isWXAppInstalledAndSupported()
	{
		// Both checks must pass; isWXAppSupportAPI is consulted only when the client is installed,
		// because && short-circuits.
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}
    
    /**
     * 分享链接到微信
     * 
     * @param pathway
     */
    private void shareToWX(boolean pathway)
    {
        WXWebpageObject webpage = new WXWebpageObject();
        // Builds a webpage message from shareMap: url becomes the link, while title and des fill
        // the title and description.
        webpage.webpageUrl = shareMap.get("url");
        
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareMap.get("title");
        msg.description = shareMap.get("des");
        
        // The thumbnail is the bundled img_zxing drawable scaled to 150 by 150; the full-size
        // bitmap is recycled right after scaling because only the scaled copy is used afterwards.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_zxing);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // pathway true targets Moments (WXSceneTimeline), false targets a single chat
        // (WXSceneSession).
        req.scene = pathway ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
       
        api.sendReq(req);
    }
    
    /**
     * The transaction id is the type followed by the current epoch milliseconds, so type webpage
     * at 12345 ms gives webpage12345; a null type gives the bare milliseconds, and two calls in
     * the same millisecond yield the same id.
     */
    private String buildTransaction(final String type)
    {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) 
            : type + System.currentTimeMillis();
    }
    
    /**
     * 分享链接
     */
    private void shareToQQ()
    {
    	Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // 分享的标题
        params.putString("title", shareMap.get("title"));
        // 应用名称
        params.putString("appName", "小A帮");
        // 分享的摘要
        params.putString("summary", shareMap.get("des"));
        // 分享跳转的链接
        params.putString("targetUrl", shareMap.get("url"));
        // 分享的图片路径
        params.putString("imageUrl", shareMap.get("img"));
        // 其他附加功能
        params.putInt("cflag", 1);
    	// The outcome arrives on a ShareListener, and the activity result must be forwarded in
    	// onActivityResult for those callbacks to fire.
    	mTencent.shareToQQ(this, params, new ShareListener());
    }
    
    /**
     * Reports each QQ share outcome as a short toast; the result object and the error details are
     * not inspected.
     */
    private class ShareListener implements IUiListener
    {
		
		@Override
		public void onCancel()
		{
			Toast.makeText(PropertyInviteActivity.this, "分享取消!",Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onComplete(Object arg0)
		{
			Toast.makeText(PropertyInviteActivity.this, "分享成功!",Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void onError(UiError arg0)
		{
			Toast.makeText(PropertyInviteActivity.this, "分享出错!",Toast.LENGTH_SHORT).show();
		}
    	
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	//QQ 微博 登录和分享 的回调，必须调用
    	IUiListener myListener = new ShareListener();
    	// The SDK routes the result to this newly created listener, so the toast comes from this
    	// instance rather than from the one passed in shareToQQ.
    	Tencent.onActivityResultData(requestCode, resultCode, data, myListener);
    }
}
