/*
 * Shows the signed-in member's bound houses in a swipeable list and lets them add or remove a
 * binding. On creation it reads the user id and calls getBinds, which replaces datas from the
 * server, collects each house's community code into tags for setJpushTags, and calls showBinds to
 * turn datas into adapter rows. Tapping tv_add toggles an entry form; tv_address opens an address
 * picker whose result fills vCode, vName and bCode; btn_s validates the form and calls bind, which
 * appends a local entry on success. A row's swipe-menu delete calls liftBind, which removes that
 * position from datas, so datas and rows must stay index-aligned.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.BindHouseAdapter;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.HouseModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindActivity extends Activity {

	private ImageView btn_left;

	private TextView tv_add;
	private LinearLayout ll_add;
	private EditText et_name;
	private EditText et_number;
	private TextView tv_address;
	private Button btn_s;

	private SwipeMenuListView bindListView;

	private BindHouseAdapter adapter;

	private LoadDialog loadDialog;

	/**
	 * Source list behind the rows; index i here is list row i, which the delete menu and liftBind
	 * rely on.
	 */
	private ArrayList<HouseModel> datas = new ArrayList<HouseModel>();

	/**
	 * vCode, vName and bCode are set only by onActivityResult; submitting requires a non-empty
	 * bCode.
	 */
	private String vCode;
	private String vName;
	private String bCode;

	private int userId;

	/**
	 * Request code passed to startActivityForResult for the address picker and matched in
	 * onActivityResult.
	 */
	private final int REQ_ADDRESS = 10010;

	/**
	 * When true, leaving this screen by back key or the left icon first opens NavActivity.
	 */
	private boolean isRegiste = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);
		isRegiste = getIntent().getBooleanExtra("isRegiste", false);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.myproperty);
		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setOnClickListener(click);

		ll_add = (LinearLayout) findViewById(R.id.ll_add);
		et_name = (EditText) findViewById(R.id.et_name);
		et_number = (EditText) findViewById(R.id.et_number);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setOnClickListener(click);
		ll_add = (LinearLayout) findViewById(R.id.ll_add);
		btn_s = (Button) findViewById(R.id.btn_s);
		btn_s.setOnClickListener(click);

		bindListView = (SwipeMenuListView) findViewById(R.id.list);
		UserInfoModel userInfo = ApplicationController.getInstance()
				.getUserInfo();
		userId = userInfo.getId();
		// Must come after userId is set, since the list request puts userId in its query.
		getBinds();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code is accepted as long as extras came back; the label is built as vName,
		// then "-" and bName. For example vName "A" and bName "B" give "A-B"; with no vCode but a
		// bCode it becomes "-B"; with neither it is empty.
		if (requestCode == REQ_ADDRESS && data != null) {
			vCode = data.getStringExtra("vCode");
			String address = "";
			if (vCode != null && !vCode.isEmpty()) {
				vName = data.getStringExtra("vName");
				address += vName;
			}

			bCode = data.getStringExtra("bCode");
			if (bCode != null && !bCode.isEmpty()) {
				address += "-" + data.getStringExtra("bName");
			}
			tv_address.setText(address);
		}
	}

	/** BindHouseAdapter的行数据（由datas转换） */
	private ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

	private void showBinds() {
		// Rebuilt from scratch in datas order each time so adapter position i always maps to
		// datas.get(i).
		rows.clear();
		for (HouseModel house : datas) {
			HashMap<String, String> row = new HashMap<String, String>();
			// The numeric state is stored as text, e.g. 0 becomes "0", because rows hold only
			// strings.
			row.put("check", house.getState() + "");
			row.put("identity", house.getIdentity());
			row.put("name", house.getName());
			row.put("area", house.getoArea());
			row.put("tName", house.getTypename());
			row.put("back", house.getNote());
			rows.add(row);
		}
		// The adapter, swipe menu and listeners are attached once; later calls only refresh the
		// shared rows list.
		if (adapter == null) {
			adapter = new BindHouseAdapter(this, rows, null);
			bindListView.setAdapter(adapter);
			SwipeMenuCreator creator = new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							getApplicationContext());
					deleteItem.setBackground(new ColorDrawable(Color.rgb(
							0xC9, 0xC9, 0xCE)));
					// 90 dp converted to pixels for this screen, e.g. 180 px at density 2.0.
					deleteItem.setWidth(dp2px(90));
					deleteItem.setIcon(R.drawable.ic_delete);
					menu.addMenuItem(deleteItem);
				}
			};
			bindListView.setMenuCreator(creator);
			bindListView
					.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
						@Override
						public void onMenuItemClick(int position,
								SwipeMenu menu, int index) {
							// Only one menu item exists, so index is ignored and position picks
							// the house in datas.
							liftBind(datas.get(position).getId(), position);
						}
					});

			bindListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

				@Override
				public void onSwipeStart(int position) {
				}

				@Override
				public void onSwipeEnd(int position) {
				}
			});
		}
		adapter.notifyDataSetChanged();
	}


	private void getBinds() {
		// The first call builds the dialog through DialogUtil; a retry reuses it and switches it
		// back to loading.
		if (loadDialog == null) {
			loadDialog = DialogUtil.getDownLoadDialog(this);
		} else {
			loadDialog.showLoading();
		}
		String url = "http://app.aplan.example/server/sincere/bind/bindlist.jsp?memberid=" + userId;
		JsonArrayRequest req = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray jsonArray) {
						int len = jsonArray.length();
						// The whole list is replaced on every response, so entries added locally
						// by bind are dropped on a reload.
						datas = new ArrayList<HouseModel>();
						for (int i = 0; i < len; i++) {
							HouseModel house = null;
							try {
								JSONObject json = jsonArray.getJSONObject(i);
								int id = json.getInt("houseid");
								String name = json.getString("housename");
								String cCode = json.getString("cpcode");
								// The community code is added to the tags set as soon as it is
								// read; being a set, repeated codes collapse to one tag.
								tags.add(cCode);
								String type = json.getString("housetype");
								String typename = json.getString("housetypename");
								int state = json.getInt("ischeck");
								String note = json.getString("checkback");
								String oName = "";
								// ownername and buildarea are optional and default to empty
								// strings; identity defaults to "0".
								if (json.has("ownername")) {
									oName = json.getString("ownername");
								}
								String oArea = "";
								if (json.has("buildarea")) {
									oArea = json.getString("buildarea");
								}
								house = new HouseModel(id, name, type, cCode,
										state, note, oName, oArea);
								house.setTypename(typename);
								house.setIdentity(json.optString("identity", "0"));
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",
										BindActivity.this);
							}
							if (house != null) {
								datas.add(house);
							}
						}
						// Tags are sent to JPush before the list is redrawn.
						setJpushTags();
						showBinds();
						loadDialog.dismiss();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// On a network error the dialog shows an error state whose click reruns
						// the whole fetch.
						loadDialog.showError(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getBinds();
							}
						});
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), this, req);
	}

	/**
	 * Values are appended to the query as given; the caller encodes hName and name, while cCode
	 * and bCode go in unencoded.
	 */
	private void bind(String cCode, String bCode, String hName, String name) {
		String url = "http://app.aplan.example/server/sincere/bind/bind.jsp?memberid=" + userId + "&cpcode="
				+ cCode + "&buildcode=" + bCode + "&housename=" + hName
				+ "&memname=" + name;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject json) {
						try {
							// flag 0 is treated as success and reqid becomes the new local entry's
							// id.
							if (json.getInt("flag") == 0) {
								int id = json.getInt("reqid");
								Toast.makeText(BindActivity.this,
										R.string.s_submit, Toast.LENGTH_SHORT)
										.show();
								// Builds a local row without reloading: the name is the address
								// label, "-" and the room number, e.g. "A-B" and "101" give
								// "A-B-101", with type "1", state 0 and an empty note.
								HouseModel house = new HouseModel(
										id,
										tv_address.getText() + "-"
												+ et_number.getText(), "1",
										cCode, 0, "",
										et_name.getText().toString(), "");
								datas.add(house);
								showBinds();
							} else {
								Toast.makeText(BindActivity.this,
										R.string.e_submit, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!",
									BindActivity.this);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						DialogUtil.showNAlertDialog(BindActivity.this);
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), this, jReq);
	}

	/**
	 * position is captured so the success handler can remove the same row from datas.
	 */
	private void liftBind(int hId, final int position) {
		String url = "http://app.aplan.example/server/sincere/bind/cancelbind.jsp?memberid=" + userId
				+ "&houseid=" + hId;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject json) {
						try {
							if (json.getInt("flag") == 0) {
								bindListView.smoothOpenMenu(position);
								// Removal is by index, so it assumes datas has not been reordered
								// or replaced since the swipe.
								datas.remove(position);
								showBinds();
								Toast.makeText(BindActivity.this,
										R.string.s_submit, Toast.LENGTH_SHORT)
										.show();
							} else {
								Toast.makeText(BindActivity.this,
										R.string.e_submit, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!",
									BindActivity.this);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						DialogUtil.showNAlertDialog(BindActivity.this);
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), this, jReq);
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the loading dialog is showing only dismisses it and consumes the event;
		// otherwise, with isRegiste, NavActivity is opened and this screen finished before the
		// default handling runs.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && loadDialog != null
				&& loadDialog.isShow()) {
			loadDialog.dismiss();
			flag = false;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK && isRegiste) {
				startActivity(new Intent(this, NavActivity.class));
				finish();
			}

			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_left:
				if (isRegiste) {
					startActivity(new Intent(BindActivity.this,
							NavActivity.class));
				}
				finish();
				break;
			case R.id.tv_add:
				// The submit button's visibility doubles as the form's open state; opening clears
				// the three fields but leaves vCode, vName and bCode as they were.
				if (btn_s.getVisibility() == View.VISIBLE) {
					ll_add.setVisibility(View.GONE);
					btn_s.setVisibility(View.GONE);
				} else {
					et_name.setText(null);
					tv_address.setText(null);
					et_number.setText(null);
					ll_add.setVisibility(View.VISIBLE);
					btn_s.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.tv_address:
				Intent intent = new Intent(BindActivity.this,
						CAddressActvity.class);
				// The picker's result comes back through onActivityResult under REQ_ADDRESS.
				intent.putExtra("flag", 3);
				intent.putExtra("houseId", -1);
				intent.putExtra("vCode", "");
				startActivityForResult(intent, REQ_ADDRESS);
				break;
			case R.id.btn_s:
				// Checks run in order name, address (bCode), room number; the first failure alerts
				// and nothing is submitted.
				if (et_name.getText().toString().isEmpty()) {
					DialogUtil.showNAlertDialog("请输入姓名！", BindActivity.this);
					et_name.requestFocus();
				} else if (bCode == null || bCode.isEmpty()) {
					DialogUtil.showNAlertDialog("请选择地址！", BindActivity.this);
				} else if (et_number.getText().toString().isEmpty()) {
					DialogUtil.showNAlertDialog("请输入房号！", BindActivity.this);
					et_number.requestFocus();
				} else {
					String name = "";
					String hName = "";
					// If encoding throws, name and hName stay empty and the request is still sent.
					try {
						name = URLEncoder.encode(et_name.getText().toString(),
								"UTF-8");
						hName = URLEncoder.encode(et_number.getText()
								.toString(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						Toast.makeText(BindActivity.this, "UTF-8转码失败",
								Toast.LENGTH_SHORT).show();
					}
					UserInfoModel userInfo = ApplicationController.getInstance()
							.getUserInfo();
					// The chosen village is saved to user info before the request, whatever its
					// outcome.
					userInfo.setVillage(vName);
					userInfo.setVillageId(vCode);
					ApplicationController.getInstance()
							.saveUserInfo(userInfo);
					bind(vCode, bCode, hName, name);
					// The form is hidden right away rather than after the server replies.
					ll_add.setVisibility(View.GONE);
					btn_s.setVisibility(View.GONE);
				}

				break;
			}
		}
	};
	/**
	 * Community codes gathered by getBinds and sent to JPush as the device's tags.
	 */
	private Set<String> tags = new HashSet<String>();

	// Retries a minute later while JPush times out (6002); other errors would fail again
	private void setJpushTags() {
		JPushInterface.setTags(this, tags, new TagAliasCallback() {

			@Override
			public void gotResult(int responseCode, String msg,
					Set<String> tags) {
				// Any other response code ends the retries.
				if (responseCode == 6002) {
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							setJpushTags();
						}
					}, 60 * 1000);
				}
			}

		});
	}
}
