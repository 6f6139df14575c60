/*
 * Shows a paged list of the current member's report and repair records, fetched as a JSON array,
 * and reloads it from the first page each time the screen resumes. onCreate sends the add button
 * to ReportFixAddActivity and row taps to ReportFixActivity, and binds one shared datas list to
 * the adapter. getListData builds the request from page and number, and its handler appends parsed
 * rows to that same list before notifying the adapter. isAll and isLoadFinish record whether a
 * short page ended the data and whether a load is still running.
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
import com.eltador.aplan.activity.adapter.TListAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportFixListActivity extends BaseListActivity {
	private TListAdapter adapter;//适配器
	private ArrayList<HashMap<String, String>> datas ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTilte("报事报修记录");
		setOnAddImg(R.drawable.ic_add_t);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent add=new Intent(ReportFixListActivity.this,ReportFixAddActivity.class);
				startActivity(add);
			}
		};
		setOnAddClickListener(click);
		
		AdapterView.OnItemClickListener itemClick=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent add=new Intent(ReportFixListActivity.this,ReportFixActivity.class);
				// The row's "id" value holds the record's billid, so position must index datas in
				// the same order the adapter shows it.
				add.putExtra("id", datas.get(position).get("id"));
				startActivity(add);
			}
		};
		setOnListItemClickListener(itemClick);
		
		datas=new ArrayList<HashMap<String,String>>();
		adapter=new TListAdapter(this, datas);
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
		// Resetting page to 1 makes getListData clear the list, so coming back from the add or
		// detail screen reloads the list instead of appending duplicates.
		page=1;
		getListData();
		StatService.onResume(this);
	}
	@Override
	public void getListData() {
		isLoadFinish = false;
		String url="http://server.example/server/sincere2/wuye/bxlist.jsp?memberid="
				+ApplicationController.getInstance().getUserInfo().getId()+"&recnum="+number+"&curpage="+page;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					JSONArray json;
					try {
						json = new JSONArray(data);
						int len=json.length();
						// A page shorter than number means no more records. With number 10, a
						// reply of 7 items sets isAll true, while exactly 10 leaves it false even
						// if nothing follows.
						if(len<number){
							isAll=true;
						}else{
							isAll=false;
						}
						for(int i=0;i<len;i++){
							JSONObject objo =json.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", objo.getString("billid"));
							map.put("time", objo.getString("calltime"));
							map.put("hName", objo.getString("housename"));
							map.put("content", objo.getString("mendcontent"));
							map.put("state", objo.getString("bxstaname"));
							map.put("state1", objo.getString("mendstaname"));
							map.put("content1", objo.getString("procspec"));
							map.put("imgs", objo.getString("pics"));
							datas.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// If parsing fails partway, the rows added before the bad object stay in
					// datas, and the notice is chosen from what was kept.
					if(datas.size()>0){
						adapter.notifyDataSetChanged();
						showNotice(false);
					}else{
						showNotice(true);
					}
				}
				// This runs even when msg.what is not 0, so a failed request still clears the
				// loading state.
				isLoadFinish=true;
			}
		};
		// Only the first page empties datas and refreshes the adapter before sending the request;
		// later pages are appended to the rows already shown.
		if(page==1){
			datas.clear();
			adapter.notifyDataSetChanged();
			WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url , handler, true);
		}else{
			WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url , handler, false);
		}
	}
	
}
