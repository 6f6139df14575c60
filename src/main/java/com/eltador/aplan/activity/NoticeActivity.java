/*
 * Opens one announcement: it asks the server for the page address and title of the notice in the
 * "id" extra, for the current member. It then loads that address into the X5 web view and shows
 * the returned title.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.util.X5WebView;
import com.eltador.aplan.webdata.WebUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告详情：按公告编号（extra "id"）取公告页面地址并显示，同时记为已读。
 */
public class NoticeActivity extends Activity {

	private TextView tv_title;
	private X5WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("公告详情");
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (X5WebView) findViewById(R.id.webview);
		// A missing extra is concatenated into the query as the text "null".
		getNotice(getIntent().getStringExtra("id"));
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

	private void getNotice(String id) {
		// The member id goes with the notice id on each request.
		String url = "http://app.service.example/server/sincere2/newsurl.jsp?newsid=" + id
				+ "&memberid=" + ApplicationController.getInstance().getUserInfo().getId();
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						// Replaces the placeholder title with the server's newstitle before
						// loading newsurl.
						tv_title.setText(json.getString("newstitle"));
						webView.loadUrl(json.getString("newsurl"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// Any non-zero what shows the network error text.
					Toast.makeText(NoticeActivity.this, R.string.err_net, Toast.LENGTH_SHORT).show();
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}
}
