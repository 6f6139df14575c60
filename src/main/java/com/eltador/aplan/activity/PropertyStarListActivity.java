/*
 * Lists past service-star campaigns for the current member, page by page, on top of
 * BaseListActivity. The fields page, number, isAll and isLoadFinish come from that base class.
 * Each onResume starts again from page 1. Tapping a row sends that campaign's fields as extras to
 * PropertyStarActivity and closes this list.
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
import com.eltador.aplan.activity.adapter.StarListAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务明星我要评选列表
 */
public class PropertyStarListActivity extends BaseListActivity {

	/**
	 * Holds one map per campaign and is shared with StarListAdapter; its keys match the extras
	 * that PropertyStarActivity reads.
	 */
	private ArrayList<HashMap<String, String>> datas;
	private StarListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTilte("服务明星评选记录");
		setRightBtn(false);
		showImg(false);
		
		datas = new ArrayList<HashMap<String, String>>();
		adapter = new StarListAdapter(PropertyStarListActivity.this, datas);
		setListAdapter(adapter);
		
		setOnListItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent=new Intent(PropertyStarListActivity.this,PropertyStarActivity.class);
				// The position is used directly as the datas index.
				intent.putExtra("id", datas.get(position).get("id"));
				intent.putExtra("name", datas.get(position).get("name"));
				intent.putExtra("date", datas.get(position).get("date"));
				intent.putExtra("state", datas.get(position).get("state"));
				intent.putExtra("point", datas.get(position).get("point"));
				intent.putExtra("url", datas.get(position).get("url"));
				startActivity(intent);
				// Finishing here means that leaving the voting screen does not return to this
				// list.
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen reloads the list from the first page.
		page = 1;
		getListData();

		// -----百度统计start------
		StatService.onResume(this);
		// -----百度统计end------
	}

	@Override
	protected void onPause() {
		super.onPause();

		// -----百度统计start------
		StatService.onPause(this);
		// -----百度统计end------
	}

	@Override
	public void getListData() {

		isLoadFinish = false;// 置为false，标志添加页还未完成
		// Requests number campaigns for the current page; no batch filter is sent.
		String url_content = "http://app.aplan.example/server/sincere2/wuye/starbatchlist.jsp?memberid="+ApplicationController.getInstance().getUserInfo().getId()+"&recnum=" + number + "&curpage=" + page;

		@SuppressWarnings("deprecation")
		Handler mHandler=new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					String result = msg.obj.toString();
					try {
						JSONArray jsonArray = new JSONArray(result);
						int length = jsonArray.length();
						// 注意：返回的数据可能不是全部数据，所以判断是否列表全部加完了
						if (length < number) {// 回来的数据已经不满足最大条数
							isAll = true;
						} else {
							isAll = false;
						}
						for (int i = 0; i < length; i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", jsonObject.getString("batchid"));
							map.put("name", jsonObject.getString("batchname"));
							map.put("date", jsonObject.getString("enddate"));
							map.put("state", jsonObject.getString("batchsta"));
							map.put("point", jsonObject.getString("jfunit"));
							map.put("url", jsonObject.getString("specurl"));

							datas.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// 在得到网络请求之后显示列表
					if (datas.size() > 0) {
						adapter.notifyDataSetChanged();
						showNotice(false);
					} else {
						showNotice(true);
					}

					break;
				}
				// Set after any message, including a parse failure, so that a later page request
				// can go ahead.
				isLoadFinish = true;
			};
		};
		// Page 1 empties the list before the request so that a reload does not append to old rows.
		if (page == 1) {// 将数据清空
			datas.clear();
			adapter.notifyDataSetChanged();
			WebUtil.submitReq(PropertyStarListActivity.this, WebUtil.REQ_TYPE_JSON, url_content, mHandler, true);
		} else {
			WebUtil.submitReq(PropertyStarListActivity.this, WebUtil.REQ_TYPE_JSON, url_content, mHandler, false);
		}
		
	}

}
