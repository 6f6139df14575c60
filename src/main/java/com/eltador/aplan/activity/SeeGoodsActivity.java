/*
 * Submits a review of a group-buy item for the order in the "oId" extra. It shows the item name
 * and image from the extras. submit() checks the text, builds the query from member, order, item,
 * star level and encoded content, and closes the screen on success.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.webdata.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 评价团购商品：extra "id"（商品编号）、"oId"（订单编号）、"img"、"name"。
 * 星级和评价内容提交后订单完成；commtype = 5 - 星数（与报修评价一致）。
 */
public class SeeGoodsActivity extends Activity {

	private RatingBar rb_level;
	private EditText et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seegoods);

		((TextView) findViewById(R.id.tv_title)).setText("商品评价");
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
		// Shows ic_normal_rectangle as the placeholder for the image.
		WebUtil.loadImg(this, getIntent().getStringExtra("img"),
				(ImageView) findViewById(R.id.iv_img), R.drawable.ic_normal_rectangle);
		rb_level = (RatingBar) findViewById(R.id.rb_level);
		et_content = (EditText) findViewById(R.id.et_content);
		Button btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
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

	private void submit() {
		String content = et_content.getText().toString();
		// Only a truly empty text is rejected; whitespace alone passes.
		if (content.isEmpty()) {
			Toast.makeText(this, R.string.benull, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// Encoding keeps spaces, & and non-ASCII text from breaking the query. Java platforms
			// must support UTF-8, so the catch is not expected to run.
			content = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// commtype is 5 minus the truncated star count: 5 stars gives 0, 3 gives 2, 0 gives 5.
		String url = "http://app.service.example/server/sincere2/member/tuancommsub.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&orderid=" + getIntent().getStringExtra("oId")
				+ "&billid=" + getIntent().getStringExtra("id")
				+ "&commtype=" + (5 - (int) rb_level.getRating())
				+ "&content=" + content;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					Toast.makeText(SeeGoodsActivity.this, R.string.s_submit, Toast.LENGTH_SHORT).show();
					finish();
				} else {
					// On failure the screen stays open so the user can submit again.
					Toast.makeText(SeeGoodsActivity.this, R.string.e_submit, Toast.LENGTH_SHORT).show();
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}
}
