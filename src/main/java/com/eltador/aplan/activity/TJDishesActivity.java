/*
 * Shows the details of the one dish whose id arrives in the "id" extra. Every onResume re-reads
 * the user and calls getGoods. Its response fills the image, title, description and price, then
 * either loads the dish's page in a WebView or hides the WebView when there is no page URL. The
 * same loadDialog is reused for retries and can be dismissed with the back key, and onDestroy
 * tears down the WebView.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.GoodsModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TJDishesActivity extends Activity{
	private ImageView btn_left;


	private int userId;
	private String vCode;
	private WebView webView;
	private ProgressBar pb_load;
	
	private int id;
	private GoodsModel goods;

	private LoadDialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tjdishes);
		Bundle extras = getIntent().getExtras();
		// Falls back to -1 when the id is missing; the extras bundle itself must not be null.
		id=extras.getInt("id",-1);
		init();
	}

	@Override
	protected void onResume() {
		// Because this runs on every resume, coming back from another screen fetches the dish
		// details again.
		UserInfoModel user=ApplicationController.getInstance().getUserInfo();
		userId=user.getId();
		vCode=user.getVillageId();

		getGoods();

		super.onResume();
	}

	private void init(){
		((TextView)findViewById(R.id.tv_title)).setText("菜品详情");

		btn_left=(ImageView)findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);
	}


	private void getGoods(){
		// The first call creates the dialog through DialogUtil; later calls, from a retry or a
		// later resume, reuse it and show loading again.
		if(loadDialog==null){
			loadDialog=DialogUtil.getDownLoadDialog(TJDishesActivity.this);
		}else{
			loadDialog.showLoading();
		}

		String url="http://app.community.example/server/sincere/service/dishdetail.jsp?dishid="+id;
		JsonObjectRequest jReq=new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				// This local variable hides the field; the field is set only inside showGoods.
				GoodsModel goods=null;
				try {
					String title=json.getString("dishname");
					String content=json.getString("dishspec");
					String tPrice=json.getString("dishprice");
					String imgUrl=json.getString("dishpic");
					
					goods=new GoodsModel(id, title, content, tPrice, "", imgUrl);
					// If "dishurl" or any earlier key is missing, the exception skips the whole
					// dish, so nothing is shown.
					goods.setContentUrl(json.getString("dishurl"));
				} catch (JSONException e) {
					e.printStackTrace();
					DialogUtil.showNAlertDialog("error,back msg!",TJDishesActivity.this);
				}
				if(goods!=null){
					showGoods(goods);
				}
				// The dialog is dismissed after both a successful parse and a parse failure.
				loadDialog.dismiss();
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// The retry calls getGoods again, which reuses this dialog and switches it back to
				// loading.
				loadDialog.showError(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						getGoods();
					}
				});
			}
		});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, jReq);
	}
	
	private void showGoods(final GoodsModel goods){
		this.goods=goods;
		
		ImageView iv_img=(ImageView)findViewById(R.id.iv_img);
		PageUtil.loadImg(this, goods.getImgUrl(), iv_img);
		
		TextView tv_title=(TextView)findViewById(R.id.tv_tilte);
		tv_title.setText(goods.getTitle());
		
		TextView tv_des=(TextView)findViewById(R.id.tv_des);
		tv_des.setText(goods.getContent());
		
		TextView tv_price=(TextView)findViewById(R.id.tv_price);
		// The price string is shown with a yen sign in front of it.
		tv_price.setText("¥"+goods.gettPrice());

		initWeb(goods.getContentUrl());
	}

	private void initWeb(String url) {
		pb_load = (ProgressBar) findViewById(R.id.pb_load);
		webView = (WebView) findViewById(R.id.wv_web);
		
		// A null or empty URL hides both the progress bar and the WebView.
		if(url!=null&&!url.isEmpty()){
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setJavaScriptEnabled(true);  
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.requestFocus();
			webView.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {
					super.onProgressChanged(view, progress);
				}

				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
				}
			});
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loading the URL here and returning true keeps every followed link inside
					// this WebView.
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// The progress bar is visible from page start until the page finishes or
					// reports an error.
					pb_load.setVisibility(View.GONE);
					view.requestFocus();
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					pb_load.setVisibility(View.VISIBLE);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					pb_load.setVisibility(View.GONE);
				}

				@Override
				public void doUpdateVisitedHistory(WebView view, String url,
						boolean isReload) {
					super.doUpdateVisitedHistory(view, url, isReload);
				}

			});
			webView.loadUrl(url);
		}else{
			pb_load.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shared click handler; only the back button id does anything.
	 */
	private View.OnClickListener click=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id=v.getId();
			switch (id) {
			case R.id.iv_left:
				finish();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// The WebView is stopped and destroyed before super.onDestroy, and the field is nulled so
		// later code cannot touch the destroyed view.
		if (webView != null) {
			webView.setVisibility(View.GONE);
			webView.stopLoading();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the loading dialog is showing, a back press only closes the dialog and is not
		// passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK&&loadDialog!=null&&loadDialog.isShow()) {
			loadDialog.dismiss();
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
