/*
 * Shows a paged list of businesses for the type id and title passed in the intent, limited to the
 * current user's village. Each onResume resets to page 1 and calls getListData, which builds the
 * query from the user id, page size, page, type id and village id. The handler parses the JSON
 * array into title/content1/content2 maps and appends them to datas, the list the adapter
 * displays. Page 1 clears that list before the request, and isAll and isLoadFinish tell the base
 * class whether more pages exist and whether a load is running.
 */
package com.eltador.aplan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.activity.adapter.NearListAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边商家页面
 */
public class NearActivity extends BaseListActivity {

	private NearListAdapter adapter;
	/**
	 * Shared between the adapter and the handler: the handler appends rows and page 1 clears them,
	 * so it must stay the same object passed to the adapter.
	 */
	private ArrayList<HashMap<String, String>> datas;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		id = getIntent().getExtras().getString("id");
		String title = getIntent().getExtras().getString("title");

		setTilte(title);
		setRightBtn(false);
		showImg(false);

		datas = new ArrayList<HashMap<String, String>>();
		adapter = new NearListAdapter(this, datas);
		setListAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Going back to page 1 makes getListData clear the list, so returning to the screen
		// reloads from the start instead of appending the same rows again.
		page = 1;
		getListData();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void getListData() {
		// Stays false until the handler runs; it is set back to true even when the response is not
		// a success (what != 0).
		isLoadFinish = false;
		String url = "http://app.example/server/sincere2/wuye/buzslist.jsp?"
				+ "memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&recnum=" + number + "&curpage=" + page + "&typeid=" + id
				+ "&cpcode="
				+ ApplicationController.getInstance().getUserInfo().getVillageId();
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						// A page shorter than the page size is treated as the last one, e.g. with
						// number 10 a reply of 7 rows sets isAll to true.
						if (len < number) {
							isAll = true;
						} else {
							isAll = false;
						}
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("title", json.getString("buzname"));
							map.put("content1", json.getString("addr"));
							map.put("content2", json.getString("buztel"));
							datas.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Checked on the whole accumulated list, so an empty later page still shows
					// earlier rows; the notice appears only when nothing was loaded at all.
					if (datas.size() > 0) {
						adapter.notifyDataSetChanged();
						showNotice(false);
					} else {
						showNotice(true);
					}
				}
				isLoadFinish = true;
			}
		};
		if (page == 1) {
			datas.clear();
			adapter.notifyDataSetChanged();
			WebUtil.submitReq(NearActivity.this, WebUtil.REQ_TYPE_JSON, url, mHandler, true);
		} else {
			WebUtil.submitReq(NearActivity.this, WebUtil.REQ_TYPE_JSON, url, mHandler, false);
		}
	}
}
