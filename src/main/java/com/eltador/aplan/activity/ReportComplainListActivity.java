/*
 * Lists the member's complaints one page at a time. onResume resets to page 1 and calls
 * getListData, which works with the inherited page, number, isAll and isLoadFinish fields. The
 * first page clears the list, and later pages append to it. Each row keeps its bill id, so a tap
 * opens ReportComplainActivity for it, while the add button opens ReportComplainAddActivity. One
 * datas list backs the adapter for the life of the screen.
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
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.ComListAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉记录界面，继承自BaseListActivity类
 * 
 * 
 */
public class ReportComplainListActivity extends BaseListActivity {

	/**
	 * Shared by reference with adapter, so it is cleared and refilled; a new list would not be
	 * seen by the adapter.
	 */
	private ArrayList<HashMap<String, String>> datas;

	private ComListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);

		// 设置标题
		setTilte("投诉记录");
		// 添加按钮图标
		setOnAddImg(R.drawable.ic_add_c);
		// 添加按钮的点击事件，进入新增投诉界面
		View.OnClickListener click = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ReportComplainListActivity.this, ReportComplainAddActivity.class));
			}
		};
		setOnAddClickListener(click);

		// listview点击事件
		AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ReportComplainListActivity.this, ReportComplainActivity.class);
				// The row's billid is passed under the key id.
				intent.putExtra("id", datas.get(position).get("id"));
				startActivity(intent);
			}
		};
		setOnListItemClickListener(itemClick);

		datas = new ArrayList<HashMap<String, String>>();

		adapter = new ComListAdapter(ReportComplainListActivity.this, datas);
		setListAdapter(adapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen starts again from the first page, so changes made on other
		// screens show up.
		page = 1;
		getListData();
		StatService.onResume(this);
	}

	/**
	 * 获取数据，展示数据
	 */
	@Override
	public void getListData() {
		// Set false before the request and true at the end of handleMessage for any response code,
		// so it marks a request in flight.
		isLoadFinish = false;
		String url = "http://service.example/server/sincere2/wuye/tslist.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&recnum=" + number + "&curpage=" + page;

		Handler handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						// A short page means nothing is left to load: with number 10, a reply of 7
						// rows sets isAll, while exactly 10 leaves it false so another page may be
						// requested.
						if (len < number) {
							isAll = true;
						} else {
							isAll = false;
						}

						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", json.getString("billid"));
							map.put("time", json.getString("calltime"));
							map.put("hName", json.getString("cpname"));
							map.put("content", json.getString("tscontent"));
							map.put("state", json.getString("tsstaname"));
							map.put("state1", json.getString("tousustaname"));
							map.put("content1", json.getString("procspec"));
							map.put("imgs", json.getString("pics"));
							datas.add(map);
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}

					// Also reached after a parse error, so rows added before the failure still
					// show; an empty list shows the notice instead.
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
		// The first page clears the list before the request, so old rows vanish at once; later
		// pages keep them and append.
		if (page == 1) {
			datas.clear();
			adapter.notifyDataSetChanged();
			WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
		} else {
			WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
		}
	}
}
