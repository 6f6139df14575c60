/*
 * Shows the signed-in member's house bindings in a list and lets them add, view or remove
 * bindings. Each time the screen resumes, getBinds requests the binding list, rebuilds the shared
 * datas list and a new adapter, and stores the checked entries in ApplicationController. Removing
 * a binding, binding by invite code and binding by scanned code each send a request through
 * WebUtil with a Handler that receives the reply. A successful bind reloads the whole list, while
 * a removal drops one row from datas by position. Row clicks read the row index from the view tag
 * and look it up in datas, so datas must stay in step with the adapter.
 */
package com.eltador.aplan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltador.aplan.activity.dialog.sweetdialog.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.BindHouseAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyBindActivity extends Activity {
	/**
	 * Request code for the scanner opened by the scan button; onActivityResult only binds when a
	 * result comes back with this code.
	 */
	private final int ZXING_CODE = 10010;
	// 房屋绑定列表
	private ArrayList<HashMap<String, String>> datas;
	// 房屋适配器
	private BindHouseAdapter adapter;
	// 房屋列表
	private ListView lv_list;
	// 注册流程
	private boolean isRegiste = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_propertybind);
		// True when the screen is opened during registration; leaving by the back arrow or back
		// key then opens NavActivity first.
		isRegiste = getIntent().getBooleanExtra("isRegiste", false);
		initView();
	}


	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.myproperty);
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		// The back arrow and the three add buttons share one listener, which tells them apart by
		// view id.
		iv_left.setOnClickListener(click);
		((ImageView) findViewById(R.id.iv_right)).setVisibility(View.GONE);

		TextView tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setOnClickListener(click);

		TextView tv_add_zxing = (TextView) findViewById(R.id.tv_add_zxing);
		tv_add_zxing.setOnClickListener(click);

		TextView tv_add_code = (TextView) findViewById(R.id.tv_add_code);
		tv_add_code.setOnClickListener(click);

		lv_list = (ListView) findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading in onResume refreshes the list after returning from the add, member or scanner
		// screens.
		getBinds();

		StatService.onResume(this);
	}

	/**
	 * 获取绑定列表
	 * 
	 */
	@SuppressLint("HandlerLeak")
	private void getBinds() {
		String url = "http://app.property.example/server/sincere2/bind/bindlist.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId();
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// Only what == 0 is parsed as a reply; for other codes the adapter step below
				// still runs, using whatever datas held before.
				if (msg.what == 0) {
					String data = msg.obj.toString();
					// A fresh list is built on each reply, and the adapter below is recreated
					// around it.
					datas = new ArrayList<HashMap<String, String>>();
					// 存储之前绑定好的房屋标记
					ArrayList<HashMap<String, String>> binds = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> map;
					// A JSONException at any entry, such as a missing key, ends the loop, leaving
					// datas with only the rows parsed so far.
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							map = new HashMap<String, String>();
							map.put("id", json.getString("houseid"));
							map.put("name", json.getString("housename"));
							map.put("type", json.getString("housetype"));
							map.put("tName", json.getString("housetypename"));
							map.put("cCode", json.getString("cpcode"));
							map.put("cName", json.getString("cpname"));
							// When ownername is missing, owner name and area are both stored as
							// empty strings, so every row map has the same keys.
							if (json.has("ownername")) {
								map.put("area", json.getString("buildarea"));
								map.put("oName", json.getString("ownername"));
							} else {
								map.put("oName", "");
								map.put("area", "");
							}
							map.put("identity", json.getString("identity"));
							map.put("validend", json.getString("validend"));
							map.put("check", json.getString("ischeck"));
							map.put("back", json.getString("checkback"));
							datas.add(map);
							// 已绑定的房屋信息
							if (1 == json.getInt("ischeck")) {
								binds.add(map);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// 设置已绑定房屋变量（非空检测）
					if (binds != null) {
						// The app-wide bound list is replaced, even when binds is empty or was cut
						// short by a parse error.
						ApplicationController.getInstance().setBinds(binds);
					}
				}
				if (datas != null) {
					// itemClick handles the delete and view buttons inside each row; it expects
					// the adapter to tag those views with their row index.
					adapter = new BindHouseAdapter(PropertyBindActivity.this,
							datas, itemClick);
					lv_list.setAdapter(adapter);
				}
			};
		};
		WebUtil.submitReq(PropertyBindActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	/**
	 * 解除绑定
	 * 
	 * @param hId
	 * @param position
	 */
	@SuppressLint("HandlerLeak")
	private void liftBind(String hId, final int position) {
		String url = "http://app.property.example/server/sincere2/bind/cancelbind.jsp"
				+ "?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&houseid=" + hId;
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						int flag = json.getInt("flag");
						// flag 0 means the server removed the binding. The row at the captured
						// position is then dropped locally instead of reloading the list.
						if (flag == 0) {
							datas.remove(position);
							adapter.notifyDataSetChanged();
						} else {
							// Any other flag shows the server's err text, and the list is left
							// unchanged.
							Toast.makeText(PropertyBindActivity.this,
									json.getString("err"), Toast.LENGTH_SHORT)
									.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
		};
		WebUtil.submitReq(PropertyBindActivity.this, WebUtil.REQ_TYPE_JSON1, url, handler, true);
	}

	/**
	 * 通过邀请码/开门密码绑定
	 * 
	 * @param keyPassword
	 */
	@SuppressLint("HandlerLeak")
	private void bind(String keyPassword) {
		String url = "http://app.property.example/server/sincere2/bind/bind.jsp"
				+ "?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&invitecode=" + WebUtil.encode(keyPassword);
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						int flag = json.getInt("flag");
						if (flag == 0) {
							Toast.makeText(PropertyBindActivity.this, "绑定成功！",
									Toast.LENGTH_SHORT).show();
							// After a successful bind the full list is fetched again so that the
							// new house appears.
							getBinds();
						} else {
							Toast.makeText(PropertyBindActivity.this,
									json.getString("err"), Toast.LENGTH_SHORT)
									.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
		};
		WebUtil.submitReq(PropertyBindActivity.this, WebUtil.REQ_TYPE_JSON1, url, handler, true);
	}

	/**
	 * 房屋列表项点击（取消绑定/查看）
	 *
	 */
	private View.OnClickListener itemClick = new View.OnClickListener() {

		public void onClick(View v) {
			// 获取position
			final int index = (Integer) v.getTag();
			int id = v.getId();
			if (id == R.id.tv_del) {
				SweetAlertDialog d = new SweetAlertDialog(
						PropertyBindActivity.this);
				d.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
				d.setTitleText("取消绑定");
				// 业主取消绑定
				if ("0".equals(datas.get(index).get("identity"))) {
					d.setContentText("您是本物业的业主，取消绑定将删除本户所有成员的绑定信息！");
				} else {
					d.setContentText("取消绑定将删除本条房屋的绑定信息！");
				}
				d.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						liftBind(datas.get(index).get("id"), index);
					}
				});
				d.setCancelText("取消");
				d.show();
			} else {

				// Defaults are check 0, which ignores the click, and identity 3. Trace: check "1"
				// parses, then identity "x" throws, so check is reset to 0 and nothing opens.
				int check = 0;
				int identity = 3;
				try {
					check = Integer.parseInt(datas.get(index).get("check"));
					identity = Integer.parseInt(datas.get(index).get(
							"identity"));
				} catch (NumberFormatException e) {
					check = 0;
				}
				// check 1 is a bound house: the owner edits members, and anyone else opens the add
				// screen with flag 0. check 3 opens the add screen with flag 1. Every other check
				// value is ignored.
				if (1 == check) {
					if (identity == 0) { // 业主编辑成员
						Intent intent = new Intent(PropertyBindActivity.this,
								PropertyBindMemberActivity.class);
						intent.putExtra("id", datas.get(index).get("id"));
						intent.putExtra("name", datas.get(index).get("name"));
						startActivity(intent);
					} else { // 查看非业主及成员
						Intent intent = new Intent(new Intent(
								PropertyBindActivity.this,
								PropertyBindAddActivity.class));
						intent.putExtra("id", datas.get(index).get("id"));
						intent.putExtra("identity", identity);
						intent.putExtra("flag", 0);
						startActivity(intent);
					}
				} else if (3 == check) {
					Intent intent = new Intent(new Intent(
							PropertyBindActivity.this,
							PropertyBindAddActivity.class));
					intent.putExtra("id", datas.get(index).get("id"));
					intent.putExtra("identity", identity);
					intent.putExtra("flag", 1);
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * 点击监听
	 * 
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_left: // 返回键
				// During registration, the next screen is started before this one finishes, so the
				// user lands in navigation.
				if (isRegiste) {
					startActivity(new Intent(PropertyBindActivity.this,
							NavActivity.class));
				}
				finish();
				break;
			case R.id.tv_add: // 添加绑定
				startActivity(new Intent(PropertyBindActivity.this,
						PropertyBindAddActivity.class));
				break;
			case R.id.tv_add_zxing: // 扫码绑定
				Intent openCameraIntent = new Intent(
						PropertyBindActivity.this, CaptureActivity.class);
				startActivityForResult(openCameraIntent, ZXING_CODE);
				break;
			case R.id.tv_add_code: // 密码绑定
				final SweetAlertDialog d = new SweetAlertDialog(
						PropertyBindActivity.this);
				d.changeAlertType(SweetAlertDialog.INPUT_TYPE);
				d.setTitleText("请输入邀请码");
				d.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						// The text typed into the input dialog is sent as the invite code.
						bind(d.getInupt());
					}
				});
				d.setCancelText("取消");
				d.show();
				break;
			}
		}
	};

	/**
	 * 
	 * @Description: 接收后回调
	 */
	@Override
	public  void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan that returns no Intent is skipped. The scanned text is read from the
		// result extra.
		if (requestCode == ZXING_CODE && null != data) {
			String zxing = data.getStringExtra("result");
			bind(zxing);
		}
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With isRegiste set, NavActivity is started and this screen finishes. The event still
		// goes to super, which handles back as usual in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isRegiste) {
				startActivity(new Intent(PropertyBindActivity.this,
						NavActivity.class));
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
