/*
 * Saves a new complaint for the address chosen from the inherited binds list. If the user picked
 * images, it then uploads them against the order id the server returns. With no images, the screen
 * closes as soon as the save succeeds.
 */
package com.eltador.aplan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.webdata.WebUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加投诉界面，继承自ReportAddActivity
 * 
 *
 */
public class ReportComplainAddActivity extends ReportAddActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("投诉");
		tv_address.setTag(1);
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
	public void submit(String content) {
		// addressIndex selects the bound house, whose cCode and id fill cpcode and houseid;
		// content is appended exactly as passed in.
		String url = "http://service.example/server/sincere2/wuye/tssave.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&mendtype=0" + "&cpcode=" + binds.get(addressIndex).get("cCode") + "&houseid="
				+ binds.get(addressIndex).get("id") + "&content=" + content;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						// 上传图片
						if (imgPaths != null && imgPaths.size() > 0) {
							upFile(json.getString("orderid"));
						} else {
							finish();
						}
					} catch (JSONException e) {
						// A reply that is not valid JSON or lacks orderid leaves the form open for
						// another try.
						Toast.makeText(ReportComplainAddActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};

		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
	}
/**上传投诉图片*/
	private void upFile(String id) {
		// memberid and orderid travel as form fields with pics empty, while the files themselves
		// come from imgPaths.
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", ApplicationController.getInstance().getUserInfo().getId() + "");
		params.put("orderid", id);
		params.put("pics", "");
		WebUtil.upFile("http://service.example/server/sincere2/wuye/uploadPic_ts.jsp", this, imgPaths, params, id);
	}
}
