/*
 * Shows a chosen service visit and posts the user's star rating and comment on it to the server as
 * a single GET request. The visit details and the user, contract and service ids come in the
 * starting Intent's extras and are read once in onCreate. initView fills the labels and wires the
 * submit button, which checks the rating before calling submit. submit builds the request URL and
 * closes the screen only when the server answers with flag 0.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HSSeeSubmitActivity extends Activity {

	private TextView tv_type, tv_time, tv_person, tv_state;
	private RatingBar rb_score;
	private EditText et_input;
	private CheckBox cb_isanonymous;
	private Button btn_submit;
	private int userId, orderId, serviceId;
	private String type, time, person, state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hsseesubmit);
		Bundle bundle = this.getIntent().getExtras();

		// getExtras returns null when the Intent carries no extras, so this screen must be started
		// with a bundle; getInt gives 0 for any missing id key.
		userId = bundle.getInt("userId");
		orderId = bundle.getInt("orderId");
		serviceId = bundle.getInt("serviceId");
		type = bundle.getString("type");
		time = bundle.getString("time");
		person = bundle.getString("person");
		state = bundle.getString("state");
		initView();
	}

	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("评论");
		ImageView btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_type.setText(type);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time.setText(time);
		tv_person = (TextView) findViewById(R.id.tv_person);
		tv_person.setText(person);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_state.setText(state);
		rb_score = (RatingBar) findViewById(R.id.rb_score);
		et_input = (EditText) findViewById(R.id.et_input);
		cb_isanonymous = (CheckBox) findViewById(R.id.cb_isanonymous);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String des = "";
				try {
					// UTF-8 is a charset every Java platform must support, so the catch should not
					// run; if it did, des would stay empty and an empty comment would be sent.
					des = URLEncoder.encode(et_input.getText().toString(), "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				// A rating of zero stars is refused with a dialog and nothing is sent.
				if (rb_score.getRating() < 1) {
					DialogUtil.showNAlertDialog("请输入满意度", HSSeeSubmitActivity.this);
				} else {
					if (cb_isanonymous.isChecked()) {
						// The anonymity checkbox becomes the ishide flag: 1 when ticked, 0
						// otherwise.
						submit((int) rb_score.getRating(), des, 1);
					} else {
						submit((int) rb_score.getRating(), des, 0);
					}
				}
			}
		});
	}

	private void submit(int score, String des, int ishide) {
		// The ids are numbers and go in unencoded, while des is already URL-encoded; commtype
		// reverses the rating, so 5 stars sends 0 and 1 star sends 4, and a half-star rating such
		// as 3.5 is cut to 3 first.
		String url = "http://app.service.example/server/sincere/service/dustcommsave.jsp?memberid=" + userId
				+ "&contid=" + orderId + "&servid=" + serviceId + "&content=" + des + "&commtype=" + (5 - score)
				+ "&ishide=" + ishide;
		JsonObjectRequest req = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				int resState;
				try {
					resState = json.getInt("flag");
					// flag 0 means saved, so the screen closes; any other value leaves it open
					// with the input kept so the user can retry, and a reply without flag shows
					// the error dialog.
					if (resState == 0) {
						Toast.makeText(HSSeeSubmitActivity.this, R.string.s_submit, Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(HSSeeSubmitActivity.this, R.string.e_submit, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					DialogUtil.showNAlertDialog("error,back msg!", HSSeeSubmitActivity.this);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtil.showNAlertDialog("网络异常，评价提交失败！", HSSeeSubmitActivity.this);
			}
		});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, req);
	}

}
