/*
 * Shows a paged list of the members who signed up for one activity, whose id comes from the "id"
 * intent extra. onResume resets to page 1 and calls getListData, and BaseListActivity's scroll
 * listener raises page and calls it again for later pages. Each response is a JSON array whose
 * rows are turned into maps and appended to datas, which the adapter displays. The isAll and
 * isLoadFinish flags shared with the base class decide whether another page may be requested.
 */
package com.eltador.aplan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.activity.adapter.JoinListAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesJoinListActivity extends BaseListActivity{
	
	private JoinListAdapter adapter;
	private ArrayList<HashMap<String, String>> datas;
	private String id="";
	private String point="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTilte("报名列表");
		setRightBtn(false);
		showImg(false);
		id=getIntent().getStringExtra("id");
		point=getIntent().getStringExtra("point");
		datas=new ArrayList<HashMap<String,String>>();
		adapter=new JoinListAdapter(this, datas);
		
		setListAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Going back to page 1 on every resume makes getListData clear datas and reload, so rows
		// are not appended twice after returning to the screen.
		page=1;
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
		// While this is false, the scroll listener will not request another page; the handler sets
		// it back to true for every message, including failed ones.
		isLoadFinish=false;
		String url="http://app.server.example/server/sincere2/shequ/activitybmlist.jsp?memberid="+ApplicationController.getInstance().getUserInfo().getId()+
				"&recnum="+number+"&curpage="+page+"&actid="+id+"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId();
		Handler msgHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONArray array=new JSONArray(data);
						int len=array.length();
						// With number 10, a page of 7 rows sets isAll, which stops further paging;
						// a full page of 10 leaves paging on.
						if(len<number) isAll=true;
						else isAll=false;
						for (int i = 0; i < len; i++) {
							JSONObject json=array.getJSONObject(i);
							HashMap<String, String> map=new HashMap<String, String>();
							map.put("id", json.getString("bmmemid"));
							map.put("name", json.getString("bmmemname"));
							map.put("img", json.getString("headpic"));
							map.put("time", json.getString("bmtime"));
							datas.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The empty notice replaces the list only when no rows exist at all, counting
					// earlier pages too.
					if(datas.size()>0){
						adapter.notifyDataSetChanged();
						showNotice(false);
					}else showNotice(true);
				}
				isLoadFinish=true;
			}
		};
		// Only the first page clears the old rows first, and it also passes true as the last
		// argument of submitReq, while later pages pass false.
		if(page==1){
			datas.clear();
			adapter.notifyDataSetChanged();
			WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, msgHandler, true);
		}else  WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, msgHandler, false);
		
	}
}
