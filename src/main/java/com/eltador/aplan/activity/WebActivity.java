/*
 * Shows the page from the "url" extra in an X5 web view. The title bar uses the "title" extra, or
 * page titles when it is absent. Back first walks the page history. Once the history is used up, a
 * "flag" extra sends the user to the order list or payment records before the screen closes.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.R;
import com.eltador.aplan.util.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页界面：打开extra "url"，标题为extra "title"（没有时用网页标题）。
 * 网页支付后打开时带extra "flag"（支付类型），返回时团购（1）进入订单列表，其他进入缴费记录。
 */
public class WebActivity extends BaseActivity {

	private X5WebView webView;
	private TextView tv_title;
	/**
	 * Null when no title extra was given, which lets onReceivedTitle fill the header.
	 */
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		tv_title = (TextView) findViewById(R.id.tv_title);
		title = getIntent().getStringExtra("title");
		if (title != null) {
			tv_title.setText(title);
		}
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header button takes the same path as the system back key.
				onBackPressed();
			}
		});

		webView = (X5WebView) findViewById(R.id.webview);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				super.onReceivedTitle(view, pageTitle);
				// An explicit title extra always wins over page titles.
				if (title == null) {
					tv_title.setText(pageTitle);
				}
			}
		});
		// 链接在本页中打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Steps back through page history before leaving the screen.
		if (webView.canGoBack()) {
			webView.goBack();
			return;
		}
		// Only a present "flag" extra redirects. 1 opens OrderListActivity; any other value,
		// including 0, opens PropertyPayListActivity.
		if (getIntent().hasExtra("flag")) {
			startActivity(new Intent(this, getIntent().getIntExtra("flag", 0) == 1
					? OrderListActivity.class : PropertyPayListActivity.class));
		}
		finish();
	}
}
