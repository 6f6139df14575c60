/*
 * Shows a paged list of house listings fetched from a server as JSON, filtered by community code,
 * trade type and unit type. Resuming the screen, choosing a community and changing either filter
 * all reset page to 1 and call getListData. getListData builds the query URL, clears the list for
 * page 1 and appends the parsed rows in a Handler callback. A scroll listener asks for the next
 * page when the last row comes into view, gated by isAll and isLoadFinish, while the reqSeq
 * counter makes handlers of superseded requests discard their results. Unit options come from a
 * cache on ApplicationController or are fetched once through getBaseData, with a "不限" entry at
 * index 0.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.HouseAdapter;
import com.eltador.aplan.view.SpinerPopWindow;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseListActivity extends Activity {

	/**
	 * Sent as recnum and also used to detect the last page: a response shorter than this sets
	 * isAll.
	 */
	private int number = 6;// 每页加载的数量
	private int page = 1;// 分页的页数
	private String code = "";// 小区的ID
	private ListView lv_list;
	private View footer;
	private ArrayList<HashMap<String, String>> datas;
	private HouseAdapter adapter;

	private ArrayList<HashMap<String, String>> types;
	private ArrayList<HashMap<String, String>> units;
	private SpinerPopWindow pop;
	private RelativeLayout rl_type;
	private RelativeLayout rl_unit;
	private TextView tv_type;
	private TextView tv_unit;
	private Button btn_submit;
	private TextView tv_nlist;
	public final int REQ_ADDRESS = 50001;// 请求选择小区界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_houselist);
		initView();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("房屋列表");
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		iv_left.setOnClickListener(click);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(click);
		// An empty or null id means getListData sends no cpcode parameter.
		code = ApplicationController.getInstance().getUserInfo().getVillageId();
		if (code!=null&&!code.isEmpty()) {
			btn_submit.setText(ApplicationController.getInstance().getUserInfo().getVillage());
		}
		rl_type = (RelativeLayout) findViewById(R.id.rl_type);
		rl_type.setOnClickListener(click);
		tv_type = (TextView) findViewById(R.id.tv_type);
		rl_unit = (RelativeLayout) findViewById(R.id.rl_unit);
		rl_unit.setOnClickListener(click);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		units = ApplicationController.getInstance().hUnits;
		initType();
		if (units==null) {
			// With no cache, units stays null until getBaseData's response arrives, and
			// showUnitPop returns early meanwhile.
			getBaseData();
		}else {
			// 复制缓存列表，避免重复插入“不限”
			units = new ArrayList<HashMap<String, String>>(units);
			// The placeholder at index 0 is never sent, because getListData only adds unittype
			// when uIndex > 0.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", "-1");
			map.put("name", "不限 ");
			units.add(0, map);
		}
		lv_list = (ListView) findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer row sits at position datas.size(), so taps on it are ignored here.
				if (position >= datas.size()) {
					return;
				}
				Intent intentg = new Intent(HouseListActivity.this,
						WebActivity.class);
				intentg.putExtra("title", "房屋详情");
				intentg.putExtra("url", datas.get(position).get("url"));
				startActivity(intentg);
				
			}
			
		});
		footer = LayoutInflater.from(this).inflate(R.layout.view_listfoot, null);
		lv_list.setOnScrollListener(new ScrollListener());
		lv_list.addFooterView(footer);
		footer.setVisibility(View.GONE);
		datas = new ArrayList<HashMap<String, String>>();
		adapter = new HouseAdapter(this, datas);
		lv_list.setAdapter(adapter);
		tv_nlist = (TextView) findViewById(R.id.tv_nlist);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so the first load comes from here. Returning from the
		// community chooser calls onActivityResult before onResume, which starts two page-1
		// requests; reqSeq makes the earlier handler drop its result.
		page = 1;
		getListData();
		StatService.onResume(this);
	}
	// 选择小区后刷新列表
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_ADDRESS && data != null) {
			Bundle bundle = data.getExtras();
			code = bundle.getString("id");
			String vName = bundle.getString("name");
			btn_submit.setText(vName);
			page = 1;
			getListData();
		} 
	}
	private void initType() {
		// Index 0 is the "不限" entry, so selecting it removes the tradetype filter just as the
		// initial index of -1 does.
		types = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", "-1");
		map.put("name", "不限 ");
		types.add(map);
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("id", "0");
		map1.put("name", "出租 ");
		types.add(map1);
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("id", "1");
		map2.put("name", "出售");
		types.add(map2);
	}
	/**
	 * Shared by the back icon, both filter rows and the community button; views are told apart by
	 * id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.rl_type:
				showTypePop(v);
				break;
			case R.id.rl_unit:
				showUnitPop(v);
				break;
			case R.id.btn_submit:
				Intent aIntent = new Intent(HouseListActivity.this,
						ChooseAddressActivity.class);
				aIntent.putExtra("flag", 1);
				startActivityForResult(aIntent, REQ_ADDRESS);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Popup positions chosen by the user; -1 means nothing chosen yet, and both -1 and 0 leave the
	 * filter out of the query.
	 */
	private int tIndex = -1;
	private int uIndex = -1;
	/**
	 * 搜索时的条件选择弹出框
	 * 
	 * @param v
	 */
	private void showUnitPop(View v) {
		AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setUnit(position);
				pop.dismiss();
			}
		};
		if (units == null) {
			return;
		}
		ArrayList<String> strList = new ArrayList<String>();
		for (HashMap<String, String> map : units) {
			strList.add(map.get("name"));
		}
		// pop is shared by both popups, so each item listener dismisses whichever popup was
		// created last.
		pop = new SpinerPopWindow(this, v.getWidth(), strList, itemClick);
		pop.showAsDropDown(v, 0,
				getResources().getDimensionPixelOffset(R.dimen.pop_top));
	}

	private void setUnit(int index) {
		uIndex = index;
		// The position maps straight into units because strList was built from units in the same
		// order.
		tv_unit.setText(units.get(uIndex).get("name"));
		
		page = 1;
		getListData();
	}

	private void showTypePop(View v) {
		AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				setTypeIndex(position);
				pop.dismiss();
			}
		};
		ArrayList<String> strList = new ArrayList<String>();
		for (HashMap<String, String> map : types) {
			strList.add(map.get("name"));
		}
		pop = new SpinerPopWindow(this, v.getWidth(), strList, itemClick);
		pop.showAsDropDown(v, 0,
				getResources().getDimensionPixelOffset(R.dimen.pop_top));
	}

	private void setTypeIndex(int index) {
		tIndex = index;
		tv_type.setText(types.get(tIndex).get("name"));
		page = 1;
		getListData();
	}


	
	//标记,判断是否正在加载完成
	public boolean isAll = false;
	public boolean isLoadFinish = false;
	private int reqSeq = 0;
	/**
	 * 获取数据
	 */
	public void getListData() {
		// Set false before the request so the scroll listener cannot start another page while this
		// one is in flight.
		isLoadFinish = false;
		// Each call takes a new number; the handler compares its captured seq with the latest
		// reqSeq.
		final int seq = ++reqSeq;
		String url = "http://houses.example/server/sincere2/psp/pophouselist.jsp?"
				+ "memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&recnum=" + number + "&curpage=" + page;
		if (code!=null&&!code.isEmpty()) {
			url+="&cpcode="+code;
		}

		// Example: picking "出售" gives tIndex 2, so "&tradetype=1" is appended.
		if (tIndex > 0)
			url += "&tradetype=" + types.get(tIndex).get("id");
		if (uIndex > 0)
			url += "&unittype=" + units.get(uIndex).get("id");
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// A stale response returns here without touching isLoadFinish, leaving that flag
				// to the current request.
				if (seq != reqSeq) {
					return;
				}
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						ArrayList<HashMap<String, String>> temp = new ArrayList<HashMap<String, String>>();
						// Example: with number 6, a page of 4 rows sets isAll and stops further
						// paging; exactly 6 rows keeps it false.
						if (len < number) {
							isAll = true;
						} else {
							isAll = false;
						}
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", json.getString("billid"));
							map.put("title", json.getString("billtitle"));
							map.put("des", json.getString("billdesc"));
							map.put("type", json.getString("tradetype"));
							map.put("img", json.getString("billpic"));
							map.put("vName", json.getString("cpname"));
							map.put("unit", json.getString("unitname"));
							map.put("area", json.getString("buildarea"));
							map.put("price", json.getString("tradeprice"));
							map.put("url", json.getString("billurl"));
							temp.add(map);
						}
						// Rows are appended only after the whole array parses, so one bad field
						// drops the entire page.
						datas.addAll(temp);

					} catch (JSONException e) {
						e.printStackTrace();
						// Rolls back the increment made by the scroll listener so the next scroll
						// asks for the same page again.
						if (page > 1) {
							page--;
						}
					}
					// The empty notice replaces the list only when nothing has been loaded at all,
					// not when a later page is empty.
					if (datas.size() > 0) {
						adapter.notifyDataSetChanged();
						showNotice(false);
					} else {
						showNotice(true);
					}
				}
				// Set for failed requests too (msg.what not 0), so paging is not blocked forever.
				isLoadFinish = true;
			}
		};
		// Page 1 empties the list at once so old results from another filter are not shown while
		// waiting; only this branch passes true to submitReq.
		if (page == 1) {
			datas.clear();
			adapter.notifyDataSetChanged();
			WebUtil.submitReq(HouseListActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
		} else {
			WebUtil.submitReq(HouseListActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, false);
		}
	}

	/**
	 * 滑动监听类
	 * 
	 */
	class ScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// totalItemCount includes the footer row even while it is hidden, so this fires when
			// the footer position is reached.
			int lastItemid = lv_list.getLastVisiblePosition();
			if ((lastItemid + 1 == totalItemCount) && totalItemCount > 0) {
				// Needs a finished previous load; before the first response isLoadFinish is false,
				// so scrolling cannot request page 2 early.
				if (!isAll&&isLoadFinish) {
					footer.setVisibility(View.VISIBLE);
					// The page is advanced before the request; getListData reverts it only on a
					// JSON error.
					page++;
					getListData();
				}
				if (isAll) {
					footer.setVisibility(View.GONE);
				}

			}
		}
	}
	/**
	 * Hides the footer after every handled response, because a response ends the loading shown by
	 * the footer.
	 */
	public void showNotice(boolean isShow) {
		footer.setVisibility(View.GONE);
		if (isShow) {
			tv_nlist.setVisibility(View.VISIBLE);
			lv_list.setVisibility(View.GONE);
		} else {
			tv_nlist.setVisibility(View.GONE);
			lv_list.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 获取基础数据
	 */
	private void getBaseData(){
		// Uses whatever community code is current when called; an empty code still appends
		// "cpcode=".
		String url="http://houses.example/server/sincere2/psp/housedata.jsp?memberid="+ApplicationController.getInstance().getUserInfo().getId()+"&cpcode="+code;
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (msg.what==0) {
					String data=msg.obj.toString();
					try {
						JSONObject json=new JSONObject(data);
						ArrayList<HashMap<String, String>> tempTypes=new ArrayList<HashMap<String,String>>();
						JSONArray array=json.getJSONArray("hstypelist");
						int len=array.length();
						for (int i = 0; i < len; i++) {
							JSONObject jjson=array.getJSONObject(i);
							HashMap<String, String> map=new HashMap<String, String>();
							map.put("id", jjson.getString("hstypeid"));
							map.put("name", jjson.getString("hstypename"));
							tempTypes.add(map);
						}
						ArrayList<HashMap<String, String>> tempUnits=new ArrayList<HashMap<String,String>>();
						array=json.getJSONArray("unitlist");
						len=array.length();
						for (int i = 0; i < len; i++) {
							JSONObject jjson=array.getJSONObject(i);
							HashMap<String, String> map=new HashMap<String, String>();
							map.put("id", jjson.getString("unittypeid"));
							map.put("name", jjson.getString("unittypename"));
							tempUnits.add(map);
						}
						// The cache receives a copy without the placeholder, so initView can
						// prepend "不限" to its own copy on later visits.
						if (tempTypes!=null&&tempUnits!=null) {
							// The fetched house types are cached, but this screen keeps using its
							// fixed list from initType.
							ApplicationController.getInstance().hTypes=tempTypes;
							ApplicationController.getInstance().hUnits=new ArrayList<HashMap<String,String>>(tempUnits);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", "-1");
							map.put("name", "不限 ");
							tempUnits.add(0, map);
							units=tempUnits;
						}
					} catch (JSONException e) {
					
					}
				}
			}
		};
		WebUtil.submitReq(HouseListActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, false);
	}
}
