/*
 * Shows the signed-in member's coupons as a list in one of two modes. When started with a "data"
 * extra, it parses that JSON array of coupons locally and a row tap returns the coupon's id and
 * value as the result. Otherwise it loads the list page by page from the server, using the paging
 * fields page, number, isAll and isLoadFinish inherited from BaseListActivity. Both paths build
 * the same row map, so CouponAdapter sees one format.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.activity.adapter.CouponAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends BaseListActivity {

	/**
	 * The adapter is built on this list, so later loads clear it or append to it in place.
	 */
	private ArrayList<HashMap<String, String>> datas;
	private CouponAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTilte("我的优惠券");
		setRightBtn(false);
		showImg(false);
		
		//支付时选择优惠券
		Bundle bundle = this.getIntent().getExtras();
		// Selection mode: the caller passes the usable coupons in as a JSON string.
		if(bundle!=null && bundle.containsKey("data")){ //支付时选择优惠券
			datas = new ArrayList<HashMap<String,String>>();
			try {
				JSONArray array = new JSONArray(bundle.getString("data"));
				int len = array.length();
				for(int i=0;i<len;i++){
					JSONObject json = array.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", json.getString("coupid"));
					map.put("title", json.getString("couptilte"));
					map.put("value", json.getString("coupval"));
					map.put("type", json.getString("coupflagname"));
					map.put("des", json.getString("coupdesc"));
					map.put("state", json.getString("coupsta"));
					// Validity text joins the two dates, e.g. start "S" and end "E" give "S至E有效".
					map.put("time", json.getString("validstart")+"至"+json.getString("validend")+"有效");
					datas.add(map);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Rows get a click handler only in selection mode; in browse mode they just display.
			setOnListItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent resultIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("id", datas.get(position).get("id"));
					bundle.putString("value", datas.get(position).get("value"));
					resultIntent.putExtras(bundle);
					setResult(RESULT_OK, resultIntent);
					finish();
				}
			});
			
		}else{
			datas = new ArrayList<HashMap<String,String>>();
		}
		
		adapter = new CouponAdapter(datas, CouponActivity.this);
		setListAdapter(adapter);
		
		// Selection mode makes no network request, so its list holds only the coupons passed in.
		if(bundle==null || !bundle.containsKey("data")){ //支付时选择优惠券
			// Page 1 makes getListData clear datas before requesting.
			page = 1;
			getListData();
		}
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
	public void getListData() {
		// Cleared for the duration of the request; the handler sets it back to true whatever the
		// outcome.
		isLoadFinish = false;
		// Query: memberid from the logged-in user (getUserInfo() must not be null), curpage is the
		// page, recnum the page size.
		String url = "http://app.backend.example/server/sincere2/member/couponlist.jsp?memberid="+ApplicationController.getInstance().getUserInfo().getId()+"&curpage="+page+"&recnum="+number;
		Handler handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(data);
						ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String,String>>();
						int len = array.length();
						// A short page marks the end, e.g. number 10 and 7 rows set isAll; exactly
						// 10 rows leave it false, so one more request may return nothing.
						if(len<number){
							isAll = true;
						}else{
							isAll = false;
						}
						for(int i=0;i<len;i++){
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", json.getString("coupid"));
							map.put("title", json.getString("couptilte"));
							map.put("value", json.getString("coupval"));
							map.put("type", json.getString("coupflagname"));
							map.put("des", json.getString("coupdesc"));
							map.put("state", json.getString("coupsta"));
							map.put("time", json.getString("validstart")+"至"+json.getString("validend")+"有效");
							items.add(map);
						}
						// Rows are collected first and appended after the loop, so a parse error
						// adds nothing from this page.
						datas.addAll(items);
					} catch (JSONException e) {
						e.printStackTrace();
						// A parse failure stops further paging.
						isAll = true;
						Toast.makeText(CouponActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
					}
					// An empty list shows the notice rather than the list.
					if(datas.size()>0){
						adapter.notifyDataSetChanged();
						showNotice(false);
					}else{
						showNotice(true);
					}
				}
				// Also reached when what is not 0, which ends the load without a message.
				isLoadFinish = true;
			}
		};
		// Page 1 clears the old rows before the request; the last argument differs between the
		// first page and later ones.
		if (page == 1) {
			datas.clear();
			WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
		} else {
			WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
		}
	}

}
