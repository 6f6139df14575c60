/*
 * Hosts a WebView that loads a remote page whose URL carries the stored user and session ids plus
 * the user's village id and id, and covers the page with an overlay image while no login is
 * detected. onCreateView inflates the layout and sets the overlay's visibility. It then configures
 * and loads the page before wiring the click and touch handlers. Each page start calls the
 * activity's showDialogtwo, and each page finish dismisses its mZProgressHUD. The back image and
 * onKeyDown share one path: step back through web history, otherwise close the activity.
 */
package com.eltador.aplan.activity.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.BaseActivity;
import com.eltador.aplan.activity.NavActivity;

public class ZpLifeFragment extends BaseFragment {
	View view;
	WebView webView;
	ImageView imageView;
	ImageView imageViewmoban;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.zplifefragment, container, false);
		webView = (WebView) view.findViewById(R.id.webview_faxian);
		imageView = (ImageView) view.findViewById(R.id.iv_left_webview_faxian);
		imageViewmoban = (ImageView) view.findViewById(R.id.moban);
		// The cast requires the host to be a NavActivity; the overlay is hidden only when
		// isLoginNoDialog reports a login, so a logged-out user sees it above the page.
		if (((NavActivity)getActivity()).isLoginNoDialog()) {
			imageViewmoban.setVisibility(View.GONE);
		} else {
			imageViewmoban.setVisibility(View.VISIBLE);
		}
		initdata();
		initevent();
		return view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initdata() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowContentAccess(true);// 启用WebView访问Content Provider的内容
		webSettings.setAppCacheEnabled(false);// 是否应该启用缓存
		webSettings.setBuiltInZoomControls(false);// 不让缩放
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webSettings.setAllowFileAccess(true);// 设置可以访问文件
		webSettings.setDomStorageEnabled(true);// DOM Storage缓存
		webSettings.setDatabaseEnabled(true);// 启用WebView访问数据库
		webSettings.setJavaScriptEnabled(true);// 启用支持JavaScript
		webSettings.setSupportZoom(true);// 支持缩放
		webSettings.setBuiltInZoomControls(true);// 设置支持缩放变焦
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置可以使用javascript打开新的windows
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 默认缓存模式

		// Absent preferences fall back to empty strings, so the URL still loads, with empty
		// user_id and session_id values.
		String user_id = ((BaseActivity) getActivity()).mPreferences.getString(
				"user_id", "");
		String session_id = ((BaseActivity) getActivity()).mPreferences
				.getString("session_id", "");
		// getUserInfo() is dereferenced twice here, so user info must already be set when this
		// fragment builds its view.
		webView.loadUrl("http://m.lifeshop.example/sites/m/index.php?m=touch&c=index&a=init&user_id="
				+ user_id + "&session_id=" + session_id + "&isapp=1&cpcode="
				+ ApplicationController.getInstance().getUserInfo()
						.getVillageId() + "&memberid="+ ApplicationController.getInstance().getUserInfo()
						.getId());

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				((BaseActivity) getActivity()).showDialogtwo();
				url.toString().trim();
				// query string carries the session id, so it is left out of the log
				Log.d("asd_cc", url.toString().split("\\?")[0]);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
					// The fragment may be detached by the time loading ends; getActivity then
					// returns null and the dismissal is skipped.
					if (getActivity() != null) {
						((BaseActivity) getActivity()).mZProgressHUD.dismiss();
					}
					Log.d("asd_ddd", url.toString().split("\\?")[0]);
						url.toString().trim();
		}
		});
	}

	private void initevent() {
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A null event is acceptable because onKeyDown reads only keyCode.
				onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
		});
		imageViewmoban.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((NavActivity) getActivity()).isLogin();
			}
		});
		// touches reach the page only for logged-in users
		webView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Returning false passes the event on to the WebView's own handling, while
				// returning true consumes it.
				if (((NavActivity) getActivity()).isLoginNoDialog()) {
					return false;
				}
				return true;
			}
		});

	}

	/**
	 * Always returns true, marking the key as handled. For example, after moving from page A to
	 * page B, one back press returns to A, and only a press with no history left finishes the
	 * activity. Other key codes do nothing.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			Log.d("asd_keycode1", keyCode + "==4==" + webView.canGoBack());
			webView.goBack();
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			ApplicationController.getInstance().finishBaseActivity();
			getActivity().finish();
		}

		return true;
	}
}
