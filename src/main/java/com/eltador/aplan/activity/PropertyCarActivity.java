/*
 * Shows the signed-in member's bound vehicles in a list and reloads them from the server on every
 * resume. It also lets the user unbind a vehicle after confirming, or open screens to add a
 * vehicle or view payment records. getBinds clears the shared datas list, fetches a JSON array and
 * builds one map per vehicle, which BindCarAdapter renders. The adapter's delete views call back
 * into itemClick with their row index as the view tag, and liftBind sends the unbind request and
 * calls getBinds again on success. datas and adapter are created in initView, so initView must run
 * before onResume starts the first load.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.BindCarAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyCarActivity extends Activity {

	/**
	 * Each row map uses the keys id, cName, pName, time, pay and tName. The same list instance is
	 * given to the adapter, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<HashMap<String, String>> datas;

	private ListView lv_list;
	private BindCarAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_propertycar);
		this.initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	private void initView() {
		TextView title = (TextView) this.findViewById(R.id.tv_title);
		title.setText("停车费");
		ImageView iv_left = (ImageView) this.findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		// Both title-bar icons share the click listener, which tells them apart by view id.
		iv_left.setOnClickListener(click);

		ImageView iv_right = (ImageView) this.findViewById(R.id.iv_right);
		iv_right.setVisibility(View.VISIBLE);
		iv_right.setImageResource(R.drawable.ic_record);
		iv_right.setOnClickListener(click);

		lv_list = (ListView) this.findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		LayoutInflater inflater = LayoutInflater.from(this);
		// The header is inflated with a null parent and added above the vehicle rows, so it
		// scrolls with them; tapping it opens the add-vehicle screen.
		View listhead = inflater.inflate(R.layout.view_propertycar_listhead,
				null);
		listhead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PropertyCarActivity.this,
						PropertyCarAddActivity.class));
			}
		});
		// On older platform versions a header must be added before setAdapter, which is why this
		// comes first.
		lv_list.addHeaderView(listhead);

		datas = new ArrayList<HashMap<String, String>>();
		// The adapter receives itemClick so that its row buttons report back to this activity.
		adapter = new BindCarAdapter(this, datas, itemClick);
		lv_list.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the list each time the user returns, for
		// example after adding a vehicle in PropertyCarAddActivity.
		getBinds();
		StatService.onResume(this);
	}

	private void getBinds() {
		// The list is emptied and redrawn at once, so old rows disappear while the request runs;
		// if the request fails, the list stays empty.
		datas.clear();
		adapter.notifyDataSetChanged();
		String urlStr = "http://app.example/server/sincere2/wuye/vehiclelist.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId();
		// The Handler is created on the UI thread, so handleMessage runs there; a what of 0 marks
		// a successful response whose obj holds the body text.
		Handler serviceHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String resultData = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(resultData);
						int len = array.length();
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", json.getString("parkid"));
							// cardkind decides how pName, time and pay are filled. Kinds 1 and 2
							// use the entry time and payment state; kinds 5 and 6 use the validity
							// end with pay set to 2; any other kind uses the validity end and adds
							// no pay key.
							int type = json.getInt("cardkind");
							map.put("cName", json.getString("carnum"));
							switch (type) {
							case 1:
							case 2:
								String time = json.getString("carin");
								// An empty carin means the car has not entered a lot, so only a
								// placeholder pName is set and time and pay stay absent. Example:
								// cardkind 1 with an empty carin gives a map with only id, cName,
								// pName and tName.
								if (time == null || time.isEmpty()) {
									map.put("pName", "您未驶入停车场");
								} else {
									map.put("time", json.getString("carin"));
									map.put("pName", json.getString("parkname"));
									// pay is 1 only when ispay is exactly the string 1; any other
									// value, such as 0 or empty, gives 0.
									if ("1".equals(json.getString("ispay"))) {
										map.put("pay", "1");
									} else {
										map.put("pay", "0");
									}
								}
								break;
							case 5:
							case 6:
								map.put("pName", json.getString("parkname"));
								map.put("time", json.getString("validend"));
								map.put("pay", "2");
								break;
							default:
								map.put("pName", json.getString("parkname"));
								map.put("time", json.getString("validend"));
								break;
							}
							map.put("tName", json.getString("cardkindname"));

							datas.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// This runs for every message, so the list is redrawn even when the request did
				// not succeed.
				adapter.notifyDataSetChanged();
			}
		};

		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, urlStr, serviceHandler, true);
	}

	private View.OnClickListener itemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag must be an Integer index into datas; a view without such a tag fails at this
			// cast.
			final int index = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.tv_del:
				// The plate is read before the dialog opens, so the request uses the row that was
				// tapped even if the list changes meanwhile.
				final String cName = datas.get(index).get("cName");
				SweetAlertDialog alertDialog = new SweetAlertDialog(
						PropertyCarActivity.this);
				alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
				alertDialog.setTitleText("取消绑定");
				alertDialog.setContentText("取消该车辆的绑定信息！");
				alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						liftBind(cName, index);
					}
				});
				alertDialog.setCancelText("取消");
				alertDialog.show();
				break;
			}
		}
	};

	private void liftBind(String cName, final int index) {
		String carnum = "";
		try {
			// The plate may contain non-ASCII characters, so it is percent-encoded for the query
			// string; if encoding fails, carnum stays empty.
			carnum = URLEncoder.encode(cName, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String urlStr = "http://app.example/server/sincere2/wuye/vehicledel.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&carnum=" + carnum;
		Handler serviceHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String resultData = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(resultData);
						// A flag of 0 means the binding was removed, and the list is reloaded from
						// the server; any other flag shows the server's err text.
						int flag = json.getInt("flag");
						if (flag == 0) {
							getBinds();
							Toast.makeText(PropertyCarActivity.this, "取消绑定成功！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(PropertyCarActivity.this,
									json.getString("err"), Toast.LENGTH_SHORT)
									.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};

		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON1, urlStr, serviceHandler, true);
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			int id = v.getId();
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.iv_right:
				startActivity(new Intent(PropertyCarActivity.this,
						PropertyPayListActivity.class));
				break;
			case R.id.tv_add:
				Intent intent = new Intent(PropertyCarActivity.this,
						PropertyBindAddActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}

	};
}
