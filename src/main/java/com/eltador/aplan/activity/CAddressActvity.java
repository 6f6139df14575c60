/*
 * Lets the user pick an address and hands it back to the calling screen as a result Intent. The
 * screen shows the already bound houses as radio buttons, plus one "add" button whose text is
 * built from cascading village, building and house lists. The flag extra sets how deep the choice
 * must go: 1 needs a house, 3 needs a building, and any other value needs only a village. Villages
 * come from the ApplicationController cache or a network request, and buildings (with their
 * houses) come from a request per village. The current* indexes are shared by the list click
 * handlers, refreshAddress and the check listener; -1 means nothing is chosen, and picking a
 * higher level resets the lower ones.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.AreaAdapter;
import com.eltador.aplan.activity.adapter.AreaChildAdapter;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.AreaModel;
import com.eltador.aplan.activity.entity.HouseModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class CAddressActvity extends Activity {
	private ImageView btn_left;
	private RadioButton addRBtn;
	private RadioGroup rg_address;
	private LoadDialog loadDialog;
	/**
	 * Read once from the extras and never changed: 1 selects down to a house, 3 down to a
	 * building, any other value a village only.
	 */
	private int flag;
	/**
	 * Set only when flag is not 1; with flag 1 it stays null, so no village is preselected.
	 */
	private String vCode;//当前小区code
	private int currentVillage = -1;//当前选中的小区
	private int currentBuild = -1;//当前选中的楼栋
	private int currentHouse = -1;//当前选中的房屋
	private ListView villageListView;
	private ListView buildListView;
	private ListView houseListView;
	// 已绑定的房屋
	private HouseModel[] binds;
	// 小区集合
	private AreaModel[] villages;
	// 楼栋集合
	private AreaModel[] builds;
	// 房屋集合
	private AreaModel[][] houses;
	// 小区adapter
	private AreaAdapter villageAdapter;
	// 楼栋adapapter
	private AreaAdapter buildAdapter;
	/**
	 * Rebuilt on every building click, so it only ever holds the houses of the current building.
	 */
	private AreaChildAdapter houseAdapter;
	private int houseId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caddress);

		initView();
	}
	
	/**
	 * 初始化数据
	 */
	private void initView(){
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText(R.string.c_address);
		
		btn_left = (ImageView)findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);
		
		rg_address = (RadioGroup)findViewById(R.id.rg_address);
		
		// Besides flag, the extras carry either a "bind" JSON array (flag 1) or a village code
		// (other flags).
		Bundle bundle = this.getIntent().getExtras();
		flag = bundle.getInt("flag");
		houseId = bundle.getInt("houseId");

		if (flag == 1) {
			// A missing or empty string leaves binds null, so only the add button is shown.
			String tempStr = bundle.getString("bind");
			if (tempStr == null || tempStr.isEmpty()) {
			} else {
				try {
					JSONArray jsonArray = new JSONArray(tempStr);
					if(jsonArray!=null&&jsonArray.length() >0){
						int len = jsonArray.length();
						binds = new HouseModel[len];
						// If one object fails to parse, the loop stops and later slots stay null;
						// initGroupAddress skips those nulls.
						for(int i=0;i<len;i++){
							JSONObject j = jsonArray.getJSONObject(i);
							binds[i] = new HouseModel(j.getInt("houseid"),j.getString("housename"),j.getString("housetype"),j.getString("cpcode"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			vCode = bundle.getString("vCode");
		}

		// These are looked up before initGroupAddress because it goes on to initVillage, which
		// uses villageListView.
		villageListView = (ListView) findViewById(R.id.lv_village);
		buildListView = (ListView) findViewById(R.id.lv_build);
		houseListView = (ListView) findViewById(R.id.lv_house);
		// 设置已绑定楼盘
		initGroupAddress(binds);
	}
	
	/**
	 * 初始化已绑定房屋地址
	 * @param houses
	 */
	private void initGroupAddress(HouseModel[] houses){
		if(houses!=null){
			RadioButton rb;
			int len = houses.length;
			for(int i=0;i<len;i++){
				HouseModel house = houses[i];
				if (house == null) {
					continue;
				}
				// The type string must be numeric or parseInt throws; 0, 2, 3 and 9 each get their
				// own layout and any other number gets the fallback layout.
				int type = Integer.parseInt(house.getType());
				if(type==0){
					rb = (RadioButton)LayoutInflater.from(this).inflate(R.layout.radiobutton_address_house, null);
				} else if(type==2){
					rb = (RadioButton)LayoutInflater.from(this).inflate(R.layout.radiobutton_address_plot, null);
				} else if(type==3){
					rb = (RadioButton)LayoutInflater.from(this).inflate(R.layout.radiobutton_address_shouse, null);
				} else if(type==9){
					rb = (RadioButton)LayoutInflater.from(this).inflate(R.layout.radiobutton_address_bhouse, null);
				} else {
					rb = (RadioButton)LayoutInflater.from(this).inflate(R.layout.radiobutton_address_ohouse, null);
				}
				rb.setText(house.getName());
				rb.setOnCheckedChangeListener(check);
				// The HouseModel is kept as the tag so the check listener can return its id and
				// name when this button is picked.
				rb.setTag(house);
				rg_address.addView(rb, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.rb_address_height)));
			}
		}
		// Added after the bound houses in the same RadioGroup, so checking it unchecks any
		// bound-house button and the reverse.
		addRBtn = (RadioButton)LayoutInflater.from(this).inflate(R.layout.radiobutton_address_add, null);
		rg_address.addView(addRBtn, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.rb_address_height)));
		addRBtn.setOnCheckedChangeListener(check);
		
		initVillage();
	}
	
	/**
	 * 获取小区列表
	 */
	private void initVillage() {
		int len;
		// The network is hit only when the application-wide cache is empty. Otherwise the loop has
		// no break, so the last village whose code equals vCode is preselected.
		villages = ApplicationController.getInstance().getVillages();
		villageListView.setVisibility(View.VISIBLE);
		if (villages == null || villages.length == 0) {
			getVillages();
		} else {
			len = villages.length;
			for (int i = 0; i < len; i++) {
				if (villages[i].getCode().equals(vCode)) {
					currentVillage = i;
				}
			}
			showVillage();
		}
	}
	
	/**
	 * 显示小区列表
	 */
	private void showVillage() {
		// A new adapter is built on each call, so the preselection from currentVillage is applied
		// fresh.
		villageAdapter = new AreaAdapter(this, villages);
		if (-1 != (currentVillage)) {
			villageAdapter.setSelectedPosition(currentVillage);
		}
		villageAdapter.setSelectedColor(getResources().getColor(
				R.color.bg_lv_addressbuild));
		villageListView.setAdapter(villageAdapter);
		villageListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Building and house go back to -1 before refreshAddress, so the label never
				// indexes arrays that belong to the old village.
				currentVillage = arg2;
				currentBuild = -1;
				currentHouse = -1;
				villageAdapter.setSelectedPosition(currentVillage);
				villageAdapter.notifyDataSetInvalidated();
				refreshAddress();
				// Flag 1 loads buildings with their houses and flag 3 loads buildings only. Any
				// other flag is finished once a village is picked, so checking addRBtn fires the
				// listener, which returns the village.
				if (flag == 1) {
					getHouses();
				} else if (flag == 3) {
					getBuilds();
				} else {
					addRBtn.setChecked(true);
				}
			}
		});
	}

	private void showHouse() {
		// Both lists are made visible even for flag 3, where the house list never gets an adapter.
		buildListView.setVisibility(View.VISIBLE);
		houseListView.setVisibility(View.VISIBLE);

		buildAdapter = new AreaAdapter(this, builds);
		buildAdapter.setSelectedColor(getResources().getColor(
				R.color.bg_lv_addresshouse));
		buildListView.setAdapter(buildAdapter);
		buildListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				currentBuild = arg2;
				currentHouse = -1;
				refreshAddress();
				buildAdapter.setSelectedPosition(currentBuild);
				buildAdapter.notifyDataSetInvalidated();
				// houses is null in the flag 3 path, so one building click completes the choice at
				// once. In the flag 1 path it fills the house list for that building instead.
				if (houses != null) {
					houseAdapter = new AreaChildAdapter(CAddressActvity.this);
					houseAdapter.setSelectedColor(getResources().getColor(R.color.bg_lv_addresshouseselected));
					houseAdapter.setChildData(houses[currentBuild]);
					houseListView.setAdapter(houseAdapter);
					houseListView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							currentHouse = arg2;
							houseAdapter.setSelectedPosition(currentHouse);
							houseAdapter.notifyDataSetInvalidated();
							refreshAddress();
							// Checking the add button runs the check listener, which returns the
							// chosen house and finishes.
							addRBtn.setChecked(true);
						}
					});
				}else {
					addRBtn.setChecked(true);
				}
			}
		});
	}
	
	/**
	 * Joins the chosen names with "-", for example village "A", building "B1", house "101" gives
	 * "A-B1-101", and a village alone gives "A". It relies on currentHouse being -1 whenever
	 * currentBuild is.
	 */
	private void refreshAddress(){
		String address = "";
		if(-1!=currentVillage){
			address += villages[currentVillage].getName();
		}
		if(-1!=currentBuild){
			address += "-"+builds[currentBuild].getName();
		}
		if(-1!=currentHouse){
			address += "-"+houses[currentBuild][currentHouse].getName();
		}
		addRBtn.setText(address);
	}

	/************************************** 请求数据 **************************************/

	/**
	 * 获取所有小区列表
	 */
	private void getVillages() {
		// The first call creates the loading dialog and later calls (such as a retry) show the
		// existing one again.
		if(loadDialog==null){
			loadDialog = DialogUtil.getDownLoadDialog(this);
		}else{
			loadDialog.showLoading();
		}
		String url = "http://app.example/server/sincere/cplist.jsp";
		JsonArrayRequest villagesRequest = new JsonArrayRequest(url,
				new Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray arg0) {
						AreaModel areaModel;
						String code;
						String name;
						int len = arg0.length();
						villages = new AreaModel[len];
						// count is the next free slot, so currentVillage is stored as the
						// compacted index, not the raw row index.
						int count = 0;
						JSONObject json;
						for (int i = 0; i < len; i++) {
							areaModel = null;
							try {
								json = arg0.getJSONObject(i);
								code = json.getString("cpcode");
								name = json.getString("cpname");
								areaModel = new AreaModel(code,name);
								if(code.equals(vCode)) {
									currentVillage = count;
								}
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",CAddressActvity.this);
							}
							// A row whose fields fail to parse is skipped, so later rows move up.
							if (areaModel != null) {
								villages[count++] = areaModel;
							}
						}
						// Trims the slots left empty by skipped rows: with 5 rows and row 2
						// failing, the array ends with 4 villages.
						villages = Arrays.copyOf(villages, count);
						// Cached so later openings of this screen skip the request.
						ApplicationController.getInstance().setVillages(villages);
						showVillage();
						loadDialog.dismiss();
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// The retry action calls getVillages again, which reuses this dialog
						// through showLoading.
						loadDialog.showError(new OnClickListener() {
							@Override
							public void onClick(View v) {
								getVillages();
							}
						});
					}
				});
		PageUtil.submitReq(
				ApplicationController.getInstance().getRequestQueue(),
				CAddressActvity.this, villagesRequest);
	}
	
	private void getHouses() {
		final int village = currentVillage;
		String url = "http://app.example/server/sincere/houselistbycp.jsp?cpcode="
				+ villages[currentVillage].getCode();
		JsonArrayRequest villagesRequest = new JsonArrayRequest(url,
				new Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray arg0) {
						AreaModel areaModel;
						String code;
						String name;
						int len = arg0.length();
						if (village != currentVillage) {
							return;
						}
						// Unlike villages, failed rows are not compacted. builds[i] and houses[i]
						// keep the same index, so a building click can look up its houses by
						// position.
						builds = new AreaModel[len];
						houses = new AreaModel[len][];
						JSONObject json;
						JSONArray jArray;
						for (int i = 0; i < len; i++) {
							areaModel = null;
							try {
								json = arg0.getJSONObject(i);
								code = json.getString("buildcode");
								name = json.getString("buildname");
								areaModel = new AreaModel(code,name);
								// areaModel is already set here, so if "houses" is missing or a
								// house row fails, the building is still listed but houses[i]
								// stays null.
								jArray = json.getJSONArray("houses");
								if(jArray!=null){
									int jLen = jArray.length();
									AreaModel[] temp = new AreaModel[jLen];
									for(int j=0;j<jLen;j++){
										json = jArray.getJSONObject(j);
										String jCode = json.getString("houseid");
										String jName = json.getString("housename");
										AreaModel jAreaModel = new AreaModel(jCode,jName);
										if(jAreaModel!=null){
											temp[j] = jAreaModel;
										}
									}
									houses[i] =temp;
								}
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",CAddressActvity.this);
							}
							if (areaModel != null) {
								builds[i] = areaModel;
							}
						}
						showHouse();
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						DialogUtil.showNAlertDialog(CAddressActvity.this);
					}
				});
		PageUtil.submitReq(
				ApplicationController.getInstance().getRequestQueue(),
				CAddressActvity.this, villagesRequest);
	}
	
	/**
	 * Calls the same endpoint as getHouses but keeps only building codes and names, leaving houses
	 * untouched.
	 */
	private void getBuilds() {
		final int village = currentVillage;
		String url = "http://app.example/server/sincere/houselistbycp.jsp?cpcode="
				+ villages[currentVillage].getCode();
		JsonArrayRequest villagesRequest = new JsonArrayRequest(url,
				new Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray arg0) {
						AreaModel areaModel;
						String code;
						String name;
						int len = arg0.length();
						// Same stale-reply guard as in getHouses, comparing the captured index
						// with the current one.
						if (village != currentVillage) {
							return;
						}
						builds = new AreaModel[len];
						JSONObject json;
						for (int i = 0; i < len; i++) {
							areaModel = null;
							try {
								json = arg0.getJSONObject(i);
								code = json.getString("buildcode");
								name = json.getString("buildname");
								areaModel = new AreaModel(code,name);
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",CAddressActvity.this);
							}
							if (areaModel != null) {
								builds[i] = areaModel;
							}
						}
						showHouse();
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						DialogUtil.showNAlertDialog(CAddressActvity.this);
					}
				});
		PageUtil.submitReq(
				ApplicationController.getInstance().getRequestQueue(),
				CAddressActvity.this, villagesRequest);
	}
	
	/**
	 * Shared by every bound-house button and the add button. Only checking counts; unchecking
	 * events (including the ones it causes itself) are ignored.
	 */
	private OnCheckedChangeListener check = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if (arg1) {
				// When the add button is checked, the selection is checked against the depth the
				// flag needs. Otherwise the sender is a bound-house button.
				if(addRBtn.isChecked()){
					//房屋信息绑定
					if (flag == 1) {
						if (-1 == currentHouse) {
							// The add button is unchecked so that a later pick can check it again
							// and fire this listener.
							addRBtn.setChecked(false);
							// A duration of 0 is Toast.LENGTH_SHORT.
							Toast.makeText(CAddressActvity.this, "请选择正确的房屋地址", 0).show();
						} else {
							// The result carries house, building and village codes and names, read
							// through the shared indexes.
							Intent intent = new Intent();
							
							AreaModel temp = houses[currentBuild][currentHouse];
							intent.putExtra("houseId", temp.getCode());
							intent.putExtra("houseName", temp.getName());
							
							temp = builds[currentBuild];
							intent.putExtra("bCode", temp.getCode());
							intent.putExtra("bName", temp.getName());
							
							temp = villages[currentVillage];
							intent.putExtra("vCode", temp.getCode());
							intent.putExtra("vName", temp.getName());
							
							setResult(RESULT_OK, intent);
							finish();
						}
					//楼栋绑定
					} else if(flag == 3){
						if (-1 == currentBuild) {
							addRBtn.setChecked(false);
							Toast.makeText(CAddressActvity.this, "请选择正确的楼栋地址", 0).show();
						} else {
							Intent intent = new Intent();
							
							AreaModel temp = builds[currentBuild];
							intent.putExtra("bCode", temp.getCode());
							intent.putExtra("bName", temp.getName());
							
							temp = villages[currentVillage];
							intent.putExtra("vCode", temp.getCode());
							intent.putExtra("vName", temp.getName());
							
							setResult(RESULT_OK, intent);
							finish();
						}
					//小区绑定
					}else {
						if (-1 == currentVillage) {
							addRBtn.setChecked(false);
							Toast.makeText(CAddressActvity.this, "请选择小区", 0).show();
						} else {
							Intent intent = new Intent();
							
							AreaModel temp = villages[currentVillage];
							intent.putExtra("vCode", temp.getCode());
							intent.putExtra("vName", temp.getName());
							
							setResult(RESULT_OK, intent);
							finish();
						}
					}
				}else{
					//已绑定房屋信息，直接选择
					Intent intent = new Intent();
					HouseModel temp = (HouseModel)arg0.getTag();
					// Bound houses carry no village, so empty strings are sent, and the int id is
					// turned into a string to match the house-picking path.
					intent.putExtra("vCode", "");
					intent.putExtra("vName", "");
					intent.putExtra("houseId", temp.getId()+"");
					intent.putExtra("houseName", temp.getName());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
	};
	
	/**
	 * The back arrow finishes without setResult, so the caller gets RESULT_CANCELED.
	 */
	private OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			}
		}
	};
	
	/**
	 * When Back is pressed while the loading dialog is showing, it closes the dialog and skips
	 * super, so the activity stays open (the method still returns false). Every other key goes to
	 * the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK&&loadDialog!=null&& loadDialog.isShow()) {
			loadDialog.dismiss();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
}
