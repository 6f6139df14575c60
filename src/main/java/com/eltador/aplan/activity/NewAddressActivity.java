/*
 * A form for creating or editing a delivery address: the user picks a city, a village and a
 * building from server lists, then types a room number, a contact name and a phone. The flag from
 * the intent picks the mode: 1 and 3 prefill from intent extras, 2 takes the village from the
 * logged-in user, 2 and 3 show the village as a fixed label, and 1 and any other value show city
 * and village pickers. Choosing a level clears the levels below it and preloads the next list,
 * while check() enables submit once all three codes and all three texts are non-empty. Submitting
 * sends a URL-encoded request; mode 2 returns the new address through setResult, the others show a
 * toast, and the screen then closes.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.view.SpinerPopWindow;
import com.eltador.aplan.webdata.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增、修改收货地址页面
 */
public class NewAddressActivity extends Activity {

	/**
	 * Any other value, including the 0 that Bundle.getInt returns for a missing key, falls to the
	 * default branches, which act like a new address with the city picker.
	 */
	private int flag = 0; //1:编辑收货地址 2:填写新地址 3:编辑地址

	private RelativeLayout rl_city, rl_village, rl_pcity, rl_pvillage, rl_build;
	private LinearLayout ll_pvillage;
	private TextView tv_city, tv_vilage, tv_village, tv_build;
	private EditText et_name, et_phone, et_number;
	private Button btn_submit;

	private SpinerPopWindow pop;
	private ArrayList<HashMap<String, String>> citys, villages, builds;

	/**
	 * An empty string for cCode, vCode or bCode means nothing is chosen at that level; check() and
	 * the click handler test for it.
	 */
	private String id, cName, cCode = "", vName, vCode = "", bName, bCode = "",
			number, conName, conPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newaddress);

		Bundle bundle = getIntent().getExtras();
		flag = bundle.getInt("flag");
		if (1 == flag || 3 == flag) { // 编辑收货地址/编辑地址
			id = bundle.getString("id");
			cName = bundle.getString("cName");
			cCode = bundle.getString("cId");
			vName = bundle.getString("vName");
			vCode = bundle.getString("vId");
			bName = bundle.getString("bName");
			bCode = bundle.getString("bId");
			number = bundle.getString("number");
			conName = bundle.getString("conName");
			conPhone = bundle.getString("conPhone");
		}
		// Modes 2 and 3 hide the city picker, so a missing city code is replaced by a fixed
		// default; it has to be set before initView because check() and submit read cCode.
		if ((2 == flag || 3 == flag) && (cCode == null || cCode.isEmpty())) { // 新建地址/编辑地址 使用默认城市
			cCode = "1";
		}

		initView();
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

	/**
	 * 初始化页面控件
	 */
	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(click);
		ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setVisibility(View.GONE);
		rl_city = (RelativeLayout) findViewById(R.id.rl_city);
		rl_city.setOnClickListener(click);
		rl_pcity = (RelativeLayout) findViewById(R.id.rl_pcity);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_city.requestFocus();
		rl_village = (RelativeLayout) findViewById(R.id.rl_vilage);
		rl_village.setOnClickListener(click);
		rl_pvillage = (RelativeLayout) findViewById(R.id.rl_pvillage);
		ll_pvillage = (LinearLayout) findViewById(R.id.ll_pvillage);
		tv_vilage = (TextView) findViewById(R.id.tv_vilage);
		tv_village = (TextView) findViewById(R.id.tv_village);
		rl_build = (RelativeLayout) findViewById(R.id.rl_build);
		rl_build.setOnClickListener(click);
		tv_build = (TextView) findViewById(R.id.tv_build);
		et_number = (EditText) findViewById(R.id.et_number);
		et_name = (EditText) findViewById(R.id.et_name);
		// One watcher is shared by the three edit fields, so every edit re-runs check() and the
		// submit button follows the text.
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				check();
			}
		};
		et_number.addTextChangedListener(watcher);
		et_name.addTextChangedListener(watcher);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.setText(ApplicationController.getInstance().getUserInfo()
				.getName());
		et_phone.addTextChangedListener(watcher);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(click);
		// Starts disabled; the setText calls in the switch below fire the watcher, so a prefilled
		// edit mode can enable it right away.
		btn_submit.setEnabled(false);

		switch (flag) {
		case 1: // 编辑收货地址
			rl_pcity.setVisibility(View.VISIBLE);
			rl_pvillage.setVisibility(View.VISIBLE);
			ll_pvillage.setVisibility(View.GONE);
			tv_title.setText("编辑收货地址");
			tv_city.setText(cName);
			tv_vilage.setText(vName);
			tv_build.setText(bName);
			et_number.setText(number);
			et_name.setText(conName);
			et_phone.setText(conPhone);
			// Preloads the city list without showing it, so the first tap on the city row can open
			// the popup without waiting for a request.
			getCitys(false);
			break;
		case 2: // 填写新地址
			rl_pcity.setVisibility(View.GONE);
			rl_pvillage.setVisibility(View.GONE);
			ll_pvillage.setVisibility(View.VISIBLE);
			tv_title.setText("新建收货地址");
			vName = ApplicationController.getInstance().getUserInfo()
					.getVillage();
			vCode = ApplicationController.getInstance().getUserInfo()
					.getVillageId();
			tv_village.setText(vName);
			// Preloads the buildings of the user's village, since in this mode the village cannot
			// be changed.
			getBuilds(false);
			break;
		case 3: // 编辑地址
			rl_pcity.setVisibility(View.GONE);
			rl_pvillage.setVisibility(View.GONE);
			ll_pvillage.setVisibility(View.VISIBLE);
			tv_title.setText("编辑收货地址");
			tv_village.setText(vName);
			tv_build.setText(bName);
			et_number.setText(number);
			et_name.setText(conName);
			et_phone.setText(conPhone);
			// No list is preloaded here; builds stays null, so the first tap on the building row
			// fetches and then shows it.
			break;
		default:
			rl_pcity.setVisibility(View.VISIBLE);
			rl_pvillage.setVisibility(View.VISIBLE);
			ll_pvillage.setVisibility(View.GONE);
			tv_title.setText("新建收货地址");
			getCitys(false);
			break;
		}
	}

	/**
	 * 提交新增(修改)后的收货地址
	 */
	private void submit(String cCode, String address, String name,
			String phone, String houseinfo) {
		String url;
		// Modes 1 and 3 edit the existing address by id and the rest add one; the caller has
		// already URL-encoded the text values and put a "-" before the city code.
		switch (flag) {
		case 1:
		case 3:
			url = "http://app.example/server/sincere2/bind/editmemaddr.jsp?"
					+ "memberid="
					+ ApplicationController.getInstance().getUserInfo().getId()
					+ "&addrid=" + id + "&prov=-1&city=" + cCode + "&postaddr="
					+ address + "&postname=" + name + "&posttel=" + phone + "&houseinfo="
					+ houseinfo;
			break;
		default:
			url = "http://app.example/server/sincere2/bind/addmemaddr.jsp?"
					+ "memberid="
					+ ApplicationController.getInstance().getUserInfo().getId()
					+ "&prov=-1&city=" + cCode + "&postaddr=" + address
					+ "&postname=" + name + "&posttel=" + phone + "&houseinfo="
					+ houseinfo;
			break;
		}
		// Reacts only to a success (what == 0); on failure nothing happens and the form stays
		// open.
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// If the reply cannot be parsed, no result is set, but the activity still
					// finishes.
					if (2 == flag) { // 填写新地址
						try {
							JSONObject json = new JSONObject(msg.obj.toString());
							Intent resultIntent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("id", json.getString("addrid"));
							bundle.putString("name", json.getString("postname"));
							bundle.putString("phone",
									json.getString("posttel"));
							bundle.putString("address",
									json.getString("postaddr"));
							resultIntent.putExtras(bundle);
							setResult(RESULT_OK, resultIntent);
						} catch (JSONException e) {
						}
					} else {
						Toast.makeText(getApplicationContext(), "操作成功！",
								Toast.LENGTH_SHORT).show();
					}
					finish();
				}
			}
		};

		WebUtil.submitReq(NewAddressActivity.this, WebUtil.REQ_TYPE_JSON, url, mHandler, true);
	}

	/**
	 * 获取城市信息
	 */
	private void getCitys(final boolean isShow) {
		// The list is emptied before the request, so until it returns showCityPop sees an empty
		// list and starts another fetch.
		citys = new ArrayList<HashMap<String, String>>();
		String url = "http://app.example/server/sincere2/complist.jsp";
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", json.getString("compid"));
							map.put("name", json.getString("compname"));
							citys.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Opening only for a non-empty list keeps an empty reply from bouncing between
					// showCityPop and getCitys.
					if (isShow && !citys.isEmpty()) {
						showCityPop(rl_city);
					}
				} else {
					Toast.makeText(NewAddressActivity.this, "城市数据获取失败！",
							Toast.LENGTH_SHORT).show();
				}
			};
		};
		WebUtil.submitReq(NewAddressActivity.this, WebUtil.REQ_TYPE_JSON, url, mHandler, true);
	}

	/**
	 * 显示城市信息下拉框
	 */
	private void showCityPop(View val) {
		// A null or empty list starts a fetch with isShow true, and its handler calls back here
		// once the data has arrived.
		if (citys == null || citys.size() < 1) {
			getCitys(true);
		} else {
			AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					setCity(position);
					pop.dismiss();
				}
			};
			ArrayList<String> strList = new ArrayList<String>();
			for (HashMap<String, String> map : citys) {
				strList.add(map.get("name"));
			}
			// The popup is as wide as the tapped row, and its item positions are indexes into
			// citys, which setCity relies on.
			pop = new SpinerPopWindow(this, val.getWidth(), strList,
					itemClickListener);
			pop.showAsDropDown(
					val,
					0,
					getResources().getDimensionPixelOffset(
							com.eltador.aplan.R.dimen.pop_top));
		}
	}

	/**
	 * 获取所选城市信息
	 */
	private void setCity(int position) {
		// Choosing the same city again changes nothing; a different city clears the village and
		// building, which belonged to the old city, then preloads the new city's villages.
		if (!citys.get(position).get("id").equals(cCode)) {
			cCode = citys.get(position).get("id");
			cName = citys.get(position).get("name");
			tv_city.setText(cName);
			vCode = "";
			vName = "";
			tv_vilage.setText(vName);
			bCode = "";
			bName = "";
			tv_build.setText(bName);
			getVillages(false);
			check();
		}
	}

	/**
	 * 获取小区信息
	 */
	private void getVillages(final boolean isShow) {
		// The list is replaced only on a success reply; while it is null, showVillagePop fetches
		// it before showing.
		String url = "http://app.example/server/sincere2/cplist.jsp?" + "compid=" + cCode;
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					villages = new ArrayList<HashMap<String, String>>();
					String data = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", json.getString("cpcode"));
							// When the current village code is in the list, its name is taken from
							// the server, so a prefilled vName is brought in line with it.
							if (vCode.equals(json.getString("cpcode"))) {
								vName = json.getString("cpname");
							}
							map.put("name", json.getString("cpname"));
							villages.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (isShow) {
						showVillagePop(rl_village);
					}
				} else {
					Toast.makeText(NewAddressActivity.this, "小区数据获取失败！",
							Toast.LENGTH_SHORT).show();
				}
			};
		};
		WebUtil.submitReq(NewAddressActivity.this, WebUtil.REQ_TYPE_JSON, url, mHandler, true);
	}

	/**
	 * 显示小区信息下拉框
	 */
	private void showVillagePop(View val) {
		// Only null triggers a fetch, so a list that came back empty opens an empty popup rather
		// than fetching again.
		if (villages == null) {
			getVillages(true);
		} else {
			AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					setVillage(position);
					pop.dismiss();
				}
			};
			ArrayList<String> strList = new ArrayList<String>();
			for (HashMap<String, String> map : villages) {
				strList.add(map.get("name"));
			}
			pop = new SpinerPopWindow(this, val.getWidth(), strList,
					itemClickListener);
			pop.showAsDropDown(
					val,
					0,
					getResources().getDimensionPixelOffset(
							com.eltador.aplan.R.dimen.pop_top));
		}
	}

	/**
	 * 获取所选小区信息
	 */
	private void setVillage(int position) {
		// Same rule as setCity: reselecting does nothing, and a new village clears the building
		// and preloads that village's buildings.
		if (!villages.get(position).get("id").equals(vCode)) {
			vCode = villages.get(position).get("id");
			vName = villages.get(position).get("name");
			tv_vilage.setText(vName);
			bCode = "";
			bName = "";
			tv_build.setText(bName);
			getBuilds(false);
			check();
		}
	}

	/**
	 * 获取楼栋信息
	 */
	private void getBuilds(final boolean isShow) {
		// Buildings are looked up by the village code, so vCode must be set before this runs.
		String url = "http://app.example/server/sincere/buildlist.jsp?" + "cpcode=" + vCode;
		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// A failed request leaves builds as it was; if it is still null, the next tap on
				// the building row tries again.
				if (msg.what != 0) {
					return;
				}
				String data = msg.obj.toString();
				builds = new ArrayList<HashMap<String, String>>();
				try {
					JSONArray array = new JSONArray(data);
					int len = array.length();
					for (int i = 0; i < len; i++) {
						JSONObject json = array.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("id", json.getString("buildcode"));
						map.put("name", json.getString("buildname"));
						builds.add(map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (isShow) {
					showBuildPop(rl_build);
				}
			}
		};
		WebUtil.submitReq(NewAddressActivity.this, WebUtil.REQ_TYPE_JSONARRAY, url, mHandler, true);
	}

	/**
	 * 显示楼栋信息下拉框
	 */
	private void showBuildPop(View val) {
		if (builds == null) {
			getBuilds(true);
		} else {
			AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					setBuild(position);
					pop.dismiss();
				}
			};
			ArrayList<String> strList = new ArrayList<String>();
			for (HashMap<String, String> map : builds) {
				strList.add(map.get("name"));
			}
			pop = new SpinerPopWindow(this, val.getWidth(), strList,
					itemClickListener);
			pop.showAsDropDown(
					val,
					0,
					getResources().getDimensionPixelOffset(
							com.eltador.aplan.R.dimen.pop_top));
		}
	}

	/**
	 * 获取所选楼栋信息
	 */
	private void setBuild(int position) {
		// Unlike city and village, there is no same-value check, since no lower level needs
		// clearing.
		bCode = builds.get(position).get("id");
		bName = builds.get(position).get("name");
		tv_build.setText(bName);
		check();
	}

	/**
	 * onClickListener
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_submit: // 提交
				// address is the readable text of village name, building name and room, while
				// houseinfo carries the codes, e.g. vCode "12", bCode "3" and room "501" give
				// "12|3|501".
				String address = vName + bName
						+ et_number.getText().toString();
				String houseinfo = vCode + "|" + bCode + "|" + et_number.getText().toString();
				String name = "", phone = "";
				try {
					name = URLEncoder
							.encode(et_name.getText().toString(), "UTF-8");
					phone = URLEncoder.encode(et_phone.getText().toString()
							.trim().replace(" ", ","), "UTF-8");
					// Encoding keeps characters such as & or spaces from breaking the query string
					// that submit concatenates.
					address = URLEncoder.encode(address, "UTF-8");
					houseinfo = URLEncoder.encode(houseinfo, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The city code is sent with a "-" prefix, e.g. cCode "1" is sent as "-1".
				submit("-" + cCode, address, name, phone, houseinfo);
				break;
			case R.id.iv_left: // 返回
				finish();
				break;
			case R.id.rl_city: // 城市
				showCityPop(v);
				break;
			case R.id.rl_vilage: // 小区
				// Villages are requested by city code, so the picker cannot open before a city is
				// chosen.
				if (cCode == null || cCode.isEmpty()) {
					Toast.makeText(NewAddressActivity.this, "请先选择城市！",
							Toast.LENGTH_SHORT).show();
				} else {
					showVillagePop(v);
				}
				break;
			case R.id.rl_build: // 楼栋
				if (vCode == null || vCode.isEmpty()) {
					Toast.makeText(NewAddressActivity.this, "请先选择小区！",
							Toast.LENGTH_SHORT).show();
				} else {
					showBuildPop(v);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 检查提交按钮是否可用
	 */
	private void check() {
		// Submit is enabled only when the city, village and building codes and the room, name and
		// phone fields are all non-empty.
		if (cCode != null && !cCode.isEmpty() && vCode != null && !vCode.isEmpty()
				&& bCode != null && !bCode.isEmpty() && et_number.getText() != null
				&& et_number.getText().length() != 0 && et_name.getText() != null
				&& et_name.getText().length() != 0 && et_phone.getText() != null
				&& et_phone.getText().length() != 0) {
			btn_submit.setEnabled(true);
		} else {
			btn_submit.setEnabled(false);
		}
	}
}
