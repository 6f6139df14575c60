/*
 * Lists the user's saved delivery addresses and lets them be created, edited, deleted or, in
 * picking mode, chosen. Picking mode is on when the intent carries a non-empty "vCode": the server
 * query is then filtered by it and tapping a row returns the address to the caller with RESULT_OK.
 * A header row and each row's edit and delete controls route through the shared click listener
 * into NewAddressActivity or a delete request. onResume rebuilds the adapter and refetches every
 * time, so changes made in NewAddressActivity show up on return.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.AddressAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressActvity extends Activity {

	private ListView lv_list;
	private ArrayList<HashMap<String, String>> datas;
	private AddressAdapter adapter;
	/**
	 * Null or empty means normal browsing mode; only onResume sets it, from the intent extras.
	 */
	private String vCode=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		initView();
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	private void initView() {
		TextView tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("收货地址");
		ImageView iv_left=(ImageView)findViewById(R.id.iv_left);
		iv_left.setOnClickListener(click);
		lv_list=(ListView)findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only returns the picked address when opened for selection
				if(vCode==null) return;
				// An empty code is treated the same as no code, so rows are not selectable outside
				// picking mode.
				if(vCode.isEmpty()) return;
				Intent intent=new Intent();
				Bundle bundle = new Bundle();
				// The header view occupies position 0
				bundle.putString("id", datas.get(position-1).get("id"));
				bundle.putString("name", datas.get(position-1).get("conName"));
				bundle.putString("phone", datas.get(position-1).get("conPhone"));
				bundle.putString("address", datas.get(position-1).get("name"));
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// The header sits at list position 0, which is why item clicks read datas at position
		// minus one.
		View header=LayoutInflater.from(this).inflate(R.layout.view_propertypay_listhead, null);
		TextView tv_name=(TextView)header.findViewById(R.id.tv_name);
		tv_name.setText("新建收货地址");
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AddressActvity.this,NewAddressActivity.class);
				// The flag tells NewAddressActivity the mode: 0 creates in browsing mode and 2
				// creates in picking mode, matching 1 and 3 for editing.
				if(vCode==null|| vCode.isEmpty()) intent.putExtra("flag", 0);
				else intent.putExtra("flag", 2);

				startActivity(intent);
			}
		});
		// The header is added in onCreate, before onResume attaches an adapter; older Android
		// versions require headers to be added before setAdapter.
		lv_list.addHeaderView(header);
		datas=new ArrayList<HashMap<String,String>>();
	}
 
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		Bundle bundle =getIntent().getExtras();
		// The adapter gets the same shared datas list each time; only its last argument differs,
		// false when picking and true otherwise.
		if(bundle!=null&&bundle.containsKey("vCode")){
			vCode =bundle.getString("vCode");
			adapter=new AddressAdapter(this, datas, click,false);
		}else {
			adapter=new AddressAdapter(this, datas, click,true);
		}
		lv_list.setAdapter(adapter);
		getAddress();
	}
	
	/**
	 * Shared by the back button and by the adapter's row controls, and dispatched by view id.
	 */
	private View.OnClickListener click=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id=v.getId();
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.tv_edit:
				Intent intent=new Intent(AddressActvity.this,NewAddressActivity.class);
			    if(vCode!=null&&!vCode.isEmpty())intent.putExtra("flag", 3);
			    else intent.putExtra("flag", 1);
			    // The row control's tag is read as an index into datas itself, not a list
			    // position, so no header offset is subtracted.
			    int index=(Integer)v.getTag();
			    // Every stored field is forwarded so NewAddressActivity can show the address for
			    // editing.
			    HashMap<String, String> map=datas.get(index);
			    intent.putExtra("id", map.get("id"));
			    intent.putExtra("name", map.get("name"));
			    intent.putExtra("conName", map.get("conName"));
			    intent.putExtra("conPhone", map.get("conPhone"));
			    
			    intent.putExtra("cId", map.get("cId"));
			    intent.putExtra("cName", map.get("cName"));
			    intent.putExtra("vId", map.get("vId"));
			    intent.putExtra("vName", map.get("vName"));
			    intent.putExtra("bId", map.get("bId"));
			    intent.putExtra("bName", map.get("bName"));
			    intent.putExtra("number", map.get("number"));
			    
			    startActivity(intent);
				break;
			case R.id.tv_del:
				// Like the edit tag, this is a datas index, passed straight to delete.
				int position=(Integer)v.getTag();
				delete(position);
				break;
			}
		}
	}; 

	private void getAddress(){
		// Clearing before the request leaves the list empty until the response arrives, so a
		// reload never duplicates rows.
		datas.clear();
		String url="http://app.server.example/server/sincere2/bind/memaddr.jsp?memberid="+ApplicationController.getInstance().getUserInfo().getId();
		// In picking mode, only addresses matching the given code are requested.
		if(vCode!=null&&!vCode.isEmpty()) url+="&cpcode="+vCode;
		
		Handler msgHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					ArrayList<HashMap<String, String>> binds = new ArrayList<HashMap<String, String>>();
					try {
						JSONArray array=new JSONArray(data);
						int len=array.length();
						for (int i = 0; i < len; i++) {
							JSONObject json=array.getJSONObject(i);
							HashMap<String, String> map=new HashMap<String, String>();
							map.put("id", json.getString("addrid"));
							map.put("name", json.getString("postaddr"));
							map.put("conName", json.getString("postname"));
							map.put("conPhone", json.getString("posttel"));
							map.put("pId", json.getString("prov"));
							map.put("pName", json.getString("provname"));
							map.put("cId", json.getString("city"));
							map.put("cName", json.getString("cityname"));
							map.put("vId", json.getString("cpcode"));
							map.put("vName", json.getString("cpname"));
							map.put("bId", json.getString("buildcode"));
							map.put("bName", json.getString("buildname"));
							map.put("number", json.getString("housename"));
							
							datas.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (binds != null && binds.size() > 0) {
						ApplicationController.getInstance().setBinds(binds);
					}
				}
				// Runs whatever msg.what is, so after a failed request the cleared list is still
				// redrawn as empty.
				adapter.notifyDataSetChanged();
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, msgHandler, true);
	}
	
	/**
	 * The position is final so the response handler can remove the same row it asked the server to
	 * delete.
	 */
	private void delete(final int position){
		String url="http://app.server.example/server/sincere2/bind/delmemaddr.jsp?memberid="+ApplicationController.getInstance().getUserInfo().getId()+
				"&addrid="+datas.get(position).get("id");
		Handler msgHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONObject json=new JSONObject(data);
						int flag=json.getInt("flag");
						// A flag of 0 means the server accepted the delete; any other value shows
						// the server's "err" text and keeps the row.
						if(flag==0){
							datas.remove(position);
							adapter.notifyDataSetChanged();
						}else {
							Toast.makeText(AddressActvity.this,json.getString("err"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// This response is parsed as a single JSON object holding flag and err, unlike the array
		// that getAddress reads.
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON1, url, msgHandler, true);
	}
}
