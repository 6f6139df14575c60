/*
 * Shows the current user's account log as a paged list. Each page is requested as JSON and each
 * entry becomes a time/value/title map for LogAdapter. onResume restarts at page 1, and the base
 * class's scroll listener raises page and calls getListData again for later pages. The response
 * handler appends rows and sets isAll when a page comes back short. It also sets isLoadFinish so
 * that the next page may load.
 */
package com.eltador.aplan.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.activity.adapter.LogAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragment extends BaseListFragment {

	private ArrayList<HashMap<String, String>> datas;
	private LogAdapter adapter;
	/**
	 * Sent as the logtype query value, so setType must be called before onResume to affect the
	 * first load.
	 */
	private int type=1;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		datas = new ArrayList<HashMap<String, String>>();
		this.adapter = new LogAdapter(getActivity(), datas);
		setListAdapter(adapter);
	}

	@Override
	public void onResume() {
		datas.clear();
		adapter.notifyDataSetChanged();
		page=1;
		getListData();
		super.onResume();
		StatService.onResume(this);
	}
	public void onPause(){
		super.onPause();
		StatService.onPause(this);
	}
	
	
	
	public void setType(int type){
		this.type=type;
	}

	public void getListData() {
		// Blocks the scroll listener from requesting another page until the handler below has run.
		isLoadFinish = false;
		String url = "http://app.example/server/sincere2/member/accjflist.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&curpage="
				+ page
				+ "&recnum="
				+ number
				+ "&logtype="+type;
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						// A short page ends paging: with number 10, a response of 7 entries sets
						// isAll and no further page is requested.
						if (len < number) {
							isAll = true;
						} else {
							isAll = false;
						}
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("time", json.getString("logtime"));
							// Trademode "0" prefixes the amount with "+  " and any other mode with
							// "-  ", so tradeval 50 with mode 1 shows "-  50".
							if("0".equals(json.getString("trademode"))){
							map.put("value","+  "+json.getString("tradeval"));
							}else{
								map.put("value","-  "+json.getString("tradeval"));
							}
							map.put("title", json.getString("tradefrom"));
							datas.add(map);
						}
					} catch (JSONException e) {
						// Rows parsed before a malformed entry stay in datas.
						e.printStackTrace();
					}

					// Checks the total row count, not just this page, so the notice appears only
					// when nothing at all has loaded.
					if (datas.size() < 1) {
						showNotice(true);
					} else {
						showNotice(false);
					}
					adapter.notifyDataSetChanged();
				}
				// Set for any msg.what, so a non-zero result also re-enables scroll paging.
				isLoadFinish=true;
			}

		};
		// The first page clears existing rows and passes true as the last submitReq argument,
		// while later pages pass false.
		if (page == 1) {
			datas.clear();
			adapter.notifyDataSetChanged();
			WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, true);
		} else {
			WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, false);
		}

		super.getListData();
	}

}
