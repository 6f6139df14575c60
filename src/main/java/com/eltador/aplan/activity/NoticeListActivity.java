/*
 * Shows a paged list of community notices for the logged-in user's village, and opens
 * NoticeActivity with the id of the tapped notice. onResume resets page to 1 and calls
 * getListData. getListData builds the request from the user id, the village id, the page size and
 * the page number. Its Handler parses the JSON array reply into the shared datas list that the
 * adapter displays. A page-1 load clears datas first, while later pages append to it, and
 * isLoadFinish stays false until a reply message arrives.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.activity.adapter.NoticeListAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListActivity extends BaseListActivity {
	private NoticeListAdapter adapter;
	private ArrayList<HashMap<String, String>> datas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTilte("社区公告");
		setRightBtn(false);
		showImg(false);

		datas = new ArrayList<HashMap<String, String>>();
		adapter = new NoticeListAdapter(this, datas);

		this.setListAdapter(adapter);
		this.setOnListItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(NoticeListActivity.this,
						NoticeActivity.class);
				// The position indexes datas directly, so datas must keep the same order as the
				// adapter's rows; the "id" key holds the server's newsid.
				in.putExtra("id", datas.get(position).get("id"));
				NoticeListActivity.this.startActivity(in);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting page here makes every return to the screen reload from the first page, which
		// clears any pages appended earlier.
		page = 1;
		getListData();
		StatService.onResume(this);
	}

	@Override
	public void getListData() {
		String url = "http://app.service.example/server/sincere2/newslist.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&recnum=" + number + "&curpage=" + page + "&cpcode="
				+ ApplicationController.getInstance().getUserInfo()
						.getVillageId();

		isLoadFinish = false;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						// A short page marks the end: with number 10, a reply of 7 items sets
						// isAll true, while a reply of 10 leaves more to fetch.
						if (len < number) {
							isAll = true;
						} else {
							isAll = false;
						}
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();

							map.put("id", json.getString("newsid"));
							map.put("read", json.getString("newsread"));
							map.put("tId", json.getString("newstype"));
							map.put("tName", json.getString("newstypename"));
							map.put("title", json.getString("newstitle"));
							map.put("content", json.getString("newscontent"));
							map.put("time", json.getString("newsdate"));
							datas.add(map);
						}
					} catch (JSONException e) {
						// A malformed record stops the loop, but records added before it stay in
						// datas.
						e.printStackTrace();
					}

					// The empty notice is shown only when nothing at all has loaded, so an empty
					// later page keeps the rows already shown.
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

		// Clearing and notifying before the request empties the visible list at once on a
		// first-page load; only page 1 passes true as the last argument to submitReq.
		if (page == 1) {
			datas.clear();
			adapter.notifyDataSetChanged();
			WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
		} else {
			WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
		}

	}
}
