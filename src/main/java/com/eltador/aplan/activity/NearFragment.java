/*
 * Builds the "near" tab: a search box, category tiles, a village selector in the title and a grid
 * of businesses for the chosen village. Searches and tiles all open NShopListActivity. Searches
 * pass id -1 with the text, and tiles pass their tag as id with an empty key. getList fetches a
 * page of businesses into datas, which backs the grid adapter. Page 1 replaces the contents, and
 * later pages, requested through tv_more, append. onStart reloads the list, and vhandler reloads
 * from page 1 after a village is picked.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.NBusinessAdapter;
import com.eltador.aplan.activity.entity.NBusinessModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.NetworkUtill;
import com.eltador.aplan.util.PageUtil;
import com.eltador.aplan.view.GridViewForScrollView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearFragment extends Fragment{
	private EditText et_search;
	
	private LinearLayout ll_all;
	private LinearLayout ll_food;
	private LinearLayout ll_disport;
	private LinearLayout ll_beauty;
	private LinearLayout ll_shopping;
	private LinearLayout ll_decorate;
	private LinearLayout ll_car;
	private LinearLayout ll_bet;
	private LinearLayout ll_life;
	private TextView tv_more;
	private TextView tv_title;
	private GridViewForScrollView gv_business;
	
	private View v_sq;
	
	private NBusinessAdapter adapter;
	private ArrayList<NBusinessModel> datas;
	/**
	 * Village id sent as cpcode; null when the user has no village name, and then the request goes
	 * out without cpcode.
	 */
	private String vCode;
	
	private int page = 1;
	/**
	 * Page size sent as recnum; a reply shorter than this hides tv_more.
	 */
	private final int number = 10;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_near, container, false);
		
		et_search = (EditText)view.findViewById(R.id.et_search);
		ImageButton btn_search = (ImageButton)view.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				String searchKey = et_search.getText().toString();
				// Empty text only shows a toast; no screen is opened.
				if(searchKey.isEmpty()){
					Toast.makeText(getActivity(), R.string.benull, Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(getActivity(), NShopListActivity.class);
					intent.putExtra("id", -1);
					intent.putExtra("key", searchKey);
					startActivity(intent);
				}
			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
				// Handles both the keyboard's search action and a hardware Enter; returning true
				// consumes the event, false leaves other editor actions to default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH ||
				   (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
					String searchKey = et_search.getText().toString();
					if(searchKey.isEmpty()){
						Toast.makeText(getActivity(), R.string.benull, Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent(getActivity(), NShopListActivity.class);
						intent.putExtra("id", -1);
						intent.putExtra("key", searchKey);
						startActivity(intent);
					}
					return true;
				}else{
					return false;
				}
			}
		});

		// Each tile's tag is the category id read by click; the values match the ids
		// NShopListActivity turns into titles, e.g. tag 4 opens the 购物 list.
		ll_food = (LinearLayout)view.findViewById(R.id.ll_food);
		ll_food.setTag(1);
		ll_food.setOnClickListener(click);
		ll_disport = (LinearLayout)view.findViewById(R.id.ll_disport);
		ll_disport.setTag(2);
		ll_disport.setOnClickListener(click);
		ll_beauty = (LinearLayout)view.findViewById(R.id.ll_beauty);
		ll_beauty.setTag(3);
		ll_beauty.setOnClickListener(click);
		ll_shopping = (LinearLayout)view.findViewById(R.id.ll_shopping);
		ll_shopping.setTag(4);
		ll_shopping.setOnClickListener(click);
		ll_decorate = (LinearLayout)view.findViewById(R.id.ll_decorate);
		ll_decorate.setTag(5);
		ll_decorate.setOnClickListener(click);
		ll_car = (LinearLayout)view.findViewById(R.id.ll_car);
		ll_car.setTag(6);
		ll_car.setOnClickListener(click);
		ll_bet = (LinearLayout)view.findViewById(R.id.ll_bet);
		ll_bet.setTag(7);
		ll_bet.setOnClickListener(click);
		ll_life = (LinearLayout)view.findViewById(R.id.ll_life);
		ll_life.setTag(8);
		ll_life.setOnClickListener(click);
		ll_all = (LinearLayout)view.findViewById(R.id.ll_all);
		ll_all.setTag(0);
		ll_all.setOnClickListener(click);
		
		RelativeLayout rl_more = (RelativeLayout)view.findViewById(R.id.rl_more);
		// rl_more reuses tag 0, so it opens the same all-categories list as ll_all.
		rl_more.setTag(0);
		rl_more.setOnClickListener(click);
		
		gv_business = (GridViewForScrollView)view.findViewById(R.id.gv_business);
		gv_business.setFocusable(false);
		gv_business.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> arg0, View view1, int arg2, long arg3){
				Intent intent = new Intent(getActivity(), WebActivity.class);
				// arg2 indexes datas, the adapter's backing list, so the tapped tile's name and
				// url open in WebActivity.
				intent.putExtra("title", datas.get(arg2).getName());
				intent.putExtra("url", datas.get(arg2).getUrl());
				startActivity(intent);
			}
		});
		tv_more = (TextView)view.findViewById(R.id.tv_more);
		tv_more.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Requests the next page; its entries are appended to datas because only a page-1
				// response clears the list.
				page++;
				getList();
			}
		});
		
		tv_title = (TextView)view.findViewById(R.id.tv_title);
		v_sq = view.findViewById(R.id.v_sq);
		UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();
		// The village name, not the id, decides here: with no name vCode is null and the title is
		// blank.
		if(userInfo.getVillage() == null || userInfo.getVillage().isEmpty()){
			vCode = null;
			tv_title.setText(null);
		}else{
			vCode = userInfo.getVillageId();
			tv_title.setText(userInfo.getVillage());
		}
		tv_title.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				((NavActivity)getActivity()).showDatas(vCode, vhandler);
				int orange = getResources().getColor(R.color.c_orange);
				tv_title.setTextColor(orange);
				v_sq.setBackgroundResource(R.drawable.img_orange_square);
			}
		});
		
		return view;
	}
	
	private View.OnClickListener click = new View.OnClickListener(){
		public void onClick(View v){
			// The tag was stored as an int and boxed to Integer, so this unboxing cast holds for
			// every view given this listener.
			int sid = (Integer)v.getTag();
			Intent intent = new Intent(getActivity(), NShopListActivity.class);
			intent.putExtra("id", sid);
			intent.putExtra("key", "");
			startActivity(intent);
		}
	};
	
	@Override
	public void onStart(){
		boolean hasNetwork = NetworkUtill.checkNetworkState(getActivity());  //检查网络状态
		if(hasNetwork){   //网络连接正常
			// Dropping datas and adapter makes getList build a new list and the response a new
			// grid adapter each time the fragment starts.
			datas = null;
			adapter = null;
			getList();
		}else{   //网络不通时弹出提示
			// isAdded guards getResources, which needs the fragment attached to an activity.
			if(isAdded()){
				DialogUtil.showNAlertDialog(getResources().getString(R.string.err_net), getActivity());				
			}
		}
		super.onStart();
	}
	//选择小区后更新标题并重新获取列表
	private Handler vhandler = new Handler(){
		// The message data carries "vCode" and "vName"; page returns to 1 so the response clears
		// the old village's entries before filling the grid.
		public void handleMessage(Message msg){
			int gray = getResources().getColor(R.color.c_gray);
			tv_title.setTextColor(gray);
			v_sq.setBackgroundResource(R.drawable.img_gray_square);
			vCode = msg.getData().getString("vCode");
			tv_title.setText(msg.getData().getString("vName"));
			page = 1;
			getList();
		}
	};
	
	private void getList(){
		if(datas == null){
			datas = new ArrayList<NBusinessModel>();
		}
		// For example, page 2 gives recnum=10&curpage=2, with &cpcode and the village id appended
		// when vCode is set.
		String url = "http://app.community.example/server/sincere/shequ/buzstop.jsp?recnum=" + number + "&curpage=" + page;
		if(vCode != null){
			url = url + "&cpcode=" + vCode;
		}
		JsonArrayRequest req = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>(){
					public void onResponse(JSONArray json){
						if(datas == null){
							datas = new ArrayList<NBusinessModel>();
						}
						// Page 1 replaces the grid contents, which covers a village change even
						// when datas already exists.
						if(page == 1){
							datas.clear();
						}
						int len = json.length();
						if(len < number){   //请求的信息不足预定信息数量，隐藏查看全部
							tv_more.setVisibility(View.GONE);
						}
						for(int i=0;i<len;i++){
							JSONObject jsonObject = null;
							NBusinessModel data = null;
							// A record missing any of the first five fields throws before data is
							// assigned and is skipped; one missing only buztypename is still added
							// without a type name.
							try{
								jsonObject = json.getJSONObject(i);
								int bId = jsonObject.getInt("buzid");
								String bName = jsonObject.getString("buzname");
								String bTel = jsonObject.getString("buztel");
								String bIcon = jsonObject.getString("buzpic");
								String bUrl = jsonObject.getString("buzurl");
								data = new NBusinessModel(bId, bName, bTel, bIcon,bUrl);
								String bTypeName = jsonObject.getString("buztypename");
								data.setTypeName(bTypeName);
								
							}catch(JSONException e){
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!", getActivity());  //返回数据出错
							}
							if(data != null){
								datas.add(data);
							}
						}
						// The first response creates the adapter on datas; later ones only notify
						// it, since the same list instance is changed in place.
						if(adapter == null){
							adapter = new NBusinessAdapter(getActivity(), datas);
							gv_business.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}
					}
				},
				new Response.ErrorListener(){
					public void onErrorResponse(VolleyError error){
						//网络请求出错
						DialogUtil.showNAlertDialog(error.getMessage(), getActivity());
					}
				});
		PageUtil.submitReq(
				ApplicationController.getInstance().getRequestQueue(),
				getActivity(),
				req);
	}
}
