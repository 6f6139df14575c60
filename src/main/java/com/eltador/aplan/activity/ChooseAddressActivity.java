/*
 * A stepwise address picker: the user picks a city, then a compound, then a building, then a house
 * number, and each pick loads the next list from a web endpoint into the next page of a
 * ViewFlipper. The "flag" extra decides where the chain stops: 1 returns the picked compound and 2
 * returns the picked building, as "id" and "name" extras through setResult. Tapping an earlier
 * breadcrumb label flips back to that page and clears and hides every later step. Each loader
 * clears its list first, then refills it in a Handler callback passed to WebUtil.submitReq and
 * notifies the matching adapter.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;
import com.githang.statusbar.StatusBarCompat;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.ChooseAddresAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//地址（省市，住宅，楼号）选择
@SuppressWarnings("deprecation")
public class ChooseAddressActivity extends Activity {

	/**
	 * Header text, rewritten to name the step whose page is showing.
	 */
	private TextView tv_title;
	/**
	 * The tv_ labels show the chosen name at each step; each v_ view is shown and hidden together
	 * with its matching label.
	 */
	private TextView tv_city, tv_village, tv_build, tv_number, v_village,
			v_build, v_number;
	/**
	 * Child order is city, compound, building, number, so the click handler's
	 * setDisplayedChild(0/1/2) indexes depend on it.
	 */
	private ViewFlipper mViewFlipper;
	private ListView lv_city, lv_village, lv_build, lv_number;
	/**
	 * Each adapter is built around one of the lists below, so those lists are cleared and refilled
	 * in place and never reassigned.
	 */
	private ChooseAddresAdapter cAdapter, vAdapter, bAdapter, nAdapter;
	private ArrayList<HashMap<String, String>> citys, villages, builds, numbers;
	/**
	 * Row position picked in each list, or -1 when that step has no pick; going back resets the
	 * later ones to -1.
	 */
	private int cIndex = -1, vIndex = -1, bIndex = -1, nIndex = -1;
	private int flag = 0;//1:小区选择，2:楼栋选择

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chooseaddress);
		StatusBarCompat
				.setStatusBarColor(this, getResources().getColor(R.color.base_orange), true);
		
		// getExtras() returns null when the launching Intent carries no extras, so the caller must
		// always put "flag"; any value other than 1 or 2 runs the chain through to the house
		// number step.
		flag = getIntent().getExtras().getInt("flag");
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("选择城市");
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		iv_left.setOnClickListener(click);

		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_city.setOnClickListener(click);
		tv_village = (TextView) findViewById(R.id.tv_village);
		tv_village.setOnClickListener(click);
		v_village = (TextView) findViewById(R.id.v_village);
		tv_build = (TextView) findViewById(R.id.tv_build);
		tv_build.setOnClickListener(click);
		v_build = (TextView) findViewById(R.id.v_build);
		tv_number = (TextView) findViewById(R.id.tv_number);
		v_number = (TextView) findViewById(R.id.v_number);

		mViewFlipper = (ViewFlipper) findViewById(R.id.vf);

		lv_city = (ListView) findViewById(R.id.lv_city);
		lv_village = (ListView) findViewById(R.id.lv_village);
		lv_build = (ListView) findViewById(R.id.lv_build);
		lv_number = (ListView) findViewById(R.id.lv_number);

		citys = new ArrayList<HashMap<String, String>>();
		cAdapter = new ChooseAddresAdapter(ChooseAddressActivity.this, citys);
		villages = new ArrayList<HashMap<String, String>>();
		vAdapter = new ChooseAddresAdapter(ChooseAddressActivity.this, villages);
		builds = new ArrayList<HashMap<String, String>>();
		bAdapter = new ChooseAddresAdapter(ChooseAddressActivity.this, builds);
		numbers = new ArrayList<HashMap<String, String>>();
		nAdapter = new ChooseAddresAdapter(ChooseAddressActivity.this, numbers);

		lv_city.setAdapter(cAdapter);
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes citys directly because cAdapter is backed by that list.
				cIndex = position;
				tv_city.setText(citys.get(cIndex).get("name"));
				// getVillages clears the old compound rows at once; the new rows appear only when
				// the response arrives, after the page has already flipped.
				getVillages(citys.get(cIndex).get("id"));
				mViewFlipper.showNext();
				tv_title.setText("选择小区");
			}
		});

		lv_village.setAdapter(vAdapter);
		lv_village.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				vIndex = position;
				tv_village.setText(villages.get(vIndex).get("name"));
				
				// Compound mode: return the compound and close without showing buildings.
				if(flag==1){
					// If the compound name already contains the city name, it is returned
					// unchanged; otherwise the city is prefixed, e.g. city "A市" and compound "B苑"
					// give "A市B苑".
					if(tv_village.getText().toString().indexOf(tv_city.getText().toString())!=-1){
						Intent resultIntent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("id", villages.get(vIndex).get("id"));
						bundle.putString("name", villages.get(vIndex).get("name"));
						resultIntent.putExtras(bundle);
						setResult(RESULT_OK, resultIntent);
						finish();
					}else{
						Intent resultIntent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("id", villages.get(vIndex).get("id"));
						bundle.putString("name", tv_city.getText().toString()+villages.get(vIndex).get("name"));
						resultIntent.putExtras(bundle);
						setResult(RESULT_OK, resultIntent);
						finish();
					}
				}else{
					// In the other modes the chain continues, with the compound id used as the
					// building list key.
					getBuilds(villages.get(vIndex).get("id"));
					mViewFlipper.showNext();
					tv_title.setText("选择楼栋");
				}
			}
		});

		lv_build.setAdapter(bAdapter);
		lv_build.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				bIndex = position;
				tv_build.setText(builds.get(bIndex).get("name"));
				// Building mode returns the building's own id and name.
				if(flag==2){
					Intent resultIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("id", builds.get(bIndex).get("id"));
					bundle.putString("name", builds.get(bIndex).get("name"));
					resultIntent.putExtras(bundle);
					setResult(RESULT_OK, resultIntent);
					finish();
				}else{
					// House numbers are keyed by both compound and building; vIndex is still valid
					// here because the building page is only reached after a compound pick.
					getNumbers(villages.get(vIndex).get("id"), builds.get(bIndex).get("id"));
					mViewFlipper.showNext();
					tv_title.setText("选择房号");
				}
			}
		});

		lv_number.setAdapter(nAdapter);
		lv_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				nIndex = position;
				tv_number.setText(numbers.get(nIndex).get("name"));
				// This branch returns the compound's id and name, not the house number just
				// picked.
				if(flag==2){
					Intent resultIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("id", villages.get(vIndex).get("id"));
					bundle.putString("name", villages.get(vIndex).get("name"));
					resultIntent.putExtras(bundle);
					setResult(RESULT_OK, resultIntent);
					finish();
				}
			}
		});

		// Starts the city request; the later steps wait for user picks.
		getCitys();
		
		// Later breadcrumb labels stay hidden until their step starts; each get* loader makes its
		// own pair visible.
		tv_village.setVisibility(View.GONE);
		v_village.setVisibility(View.GONE);
		tv_build.setVisibility(View.GONE);
		v_build.setVisibility(View.GONE);
		tv_number.setVisibility(View.GONE);
		v_number.setVisibility(View.GONE);
		
	}

	/**
	 * One listener serves the back icon and the three tappable breadcrumb labels, told apart by
	 * view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			// Going back to cities resets every later pick; the old compound, building and number
			// rows stay in their lists until the next loader clears them.
			case R.id.tv_city:
				tv_title.setText("选择城市");
				mViewFlipper.setDisplayedChild(0);
				vIndex = -1;
				tv_village.setText("");
				tv_village.setVisibility(View.GONE);
				v_village.setVisibility(View.GONE);
				bIndex = -1;
				tv_build.setText("");
				tv_build.setVisibility(View.GONE);
				v_build.setVisibility(View.GONE);
				nIndex = -1;
				tv_number.setText("");
				tv_number.setVisibility(View.GONE);
				v_number.setVisibility(View.GONE);
				break;
			// Keeps the city and compound picks but drops the building and number.
			case R.id.tv_village:
				tv_title.setText("选择小区");
				mViewFlipper.setDisplayedChild(1);
				bIndex = -1;
				tv_build.setText("");
				tv_build.setVisibility(View.GONE);
				v_build.setVisibility(View.GONE);
				nIndex = -1;
				tv_number.setText("");
				tv_number.setVisibility(View.GONE);
				v_number.setVisibility(View.GONE);
				break;
			// Only the number step is reset; the house number label has no click listener, so
			// there is no case for it.
			case R.id.tv_build:
				tv_title.setText("选择楼栋");
				mViewFlipper.setDisplayedChild(2);
				nIndex = -1;
				tv_number.setText("");
				tv_number.setVisibility(View.GONE);
				v_number.setVisibility(View.GONE);
				break;
				
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Baidu statistics need each onResume paired with the onPause below.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	private void getCitys() {
		citys.clear();
		String url = "http://app.backend.example/server/sincere2/complist.jsp";

		// new Handler() binds to the Looper of the thread that creates it; this runs from onCreate
		// on the main thread, so handleMessage can touch the list and adapter.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// In this code what == 0 marks success, and obj carries the response text.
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
					cAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(ChooseAddressActivity.this, "城市数据获取失败！",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	private void getVillages(String cId) {
		tv_village.setVisibility(View.VISIBLE);
		v_village.setVisibility(View.VISIBLE);
		villages.clear();
		// The city id is appended to the query as is.
		String url = "http://app.backend.example/server/sincere2/cplist.jsp?compid=" + cId;

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							// Compounds use cpcode/cpname as id and name; that id feeds the
							// building and number requests.
							map.put("id", json.getString("cpcode"));
							map.put("name", json.getString("cpname"));
							villages.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					vAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(ChooseAddressActivity.this, "小区数据获取失败！",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}
	
	private void getBuilds(String vId){
		tv_build.setVisibility(View.VISIBLE);
		v_build.setVisibility(View.VISIBLE);
		builds.clear();
		String url = "http://app.backend.example/server/sincere/buildlist.jsp?cpcode=" + vId;

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
					// This handler reads obj without checking what.
					String data = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							// Buildings map buildcode/buildname to the shared "id"/"name" keys the
							// adapter and click handlers read.
							map.put("id", json.getString("buildcode"));
							map.put("name", json.getString("buildname"));
							builds.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					bAdapter.notifyDataSetChanged();
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSONARRAY, url, handler, true);
	}
	
	private void getNumbers(String vId, String bId){
		tv_number.setVisibility(View.VISIBLE);
		v_number.setVisibility(View.VISIBLE);
		numbers.clear();
		// Same endpoint as getBuilds with buildcode added; each row carries houseid/housename.
		String url = "http://app.backend.example/server/sincere/buildlist.jsp?cpcode=" + vId + "&buildcode=" + bId;

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
					String data = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", json.getString("houseid"));
							map.put("name", json.getString("housename"));
							numbers.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					nAdapter.notifyDataSetChanged();
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSONARRAY, url, handler, true);
	}
}
