/*
 * Builds the home screen: a four-entry function grid, a sign-in button, a two-row notice panel, a
 * hot activity list and an advert list. Each onResume runs initData, which requests the sign-in
 * status, rebuilds the grid from the host NavActivity's login and binding state, and then requests
 * the home JSON. showData parses that response, fills the notice panel and the hDatas and aDatas
 * lists, and then lets showHot and showAdvert attach adapters. A response that parses fully is
 * saved in the HDATA_INFO preferences under DATA_INFO. That saved copy is shown when there is no
 * network, when the request fails or when a fresh response cannot be parsed. Every later method
 * writes to the views found in onCreateView, so those views must exist before onResume.
 */
package com.eltador.aplan.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.ActivitiesInfoActivity;
import com.eltador.aplan.activity.DoorMyPassportActivity;
import com.eltador.aplan.activity.GoodsActivity;
import com.eltador.aplan.activity.NavActivity;
import com.eltador.aplan.activity.NoticeListActivity;
import com.eltador.aplan.activity.PropertyBindAddActivity;
import com.eltador.aplan.activity.PropertyInviteActivity;
import com.eltador.aplan.activity.PropertyPayActivity;
import com.eltador.aplan.activity.ReportFixAddActivity;
import com.eltador.aplan.activity.WebActivity;
import com.eltador.aplan.activity.adapter.HomeAdvertAdapter;
import com.eltador.aplan.activity.adapter.HomeFunctioonAdapter;
import com.eltador.aplan.activity.adapter.HomeHotAdapter;
import com.eltador.aplan.view.GridViewForScrollView;
import com.eltador.aplan.view.LinearLayoutForAdapter;
import com.eltador.aplan.view.ListViewForScrollView;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by a NavActivity, because initData and the click handlers cast getActivity() to
 * it.
 */
public class HomeFragment extends Fragment{
	
	private GridViewForScrollView gv_function;
	
	/**
	 * Grid entries in display order, rebuilt on each initData; the grid click handler reads the
	 * label of index 3.
	 */
	private ArrayList<HashMap<String, String>> fDatas;
	private HomeFunctioonAdapter fAdapter;
	
	private ImageView iv_checkin;
	private ImageView iv_village;
	private LinearLayout ll_msg;
	private LinearLayout ll_hot;
	private ListViewForScrollView lv_list;
	
	/**
	 * Both lists are replaced by showData on each parse; the click listeners read these fields
	 * when the click happens, so they index whichever list is current then.
	 */
	private ArrayList<HashMap<String, String>> hDatas;
	private ArrayList<HashMap<String, String>> aDatas;
	private HomeHotAdapter hAdapter;
	private HomeAdvertAdapter aAdapter;
	
	/**
	 * Holds the last home response that parsed fully; assigned in onCreateView and read by getData
	 * and showData.
	 */
	private SharedPreferences sharedPreferences;
	
	/**
	 * Shared by the notice panel and the sign-in button; sign-in only goes ahead when isLogin()
	 * returns true.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
				case R.id.ll_msg:
					startActivity(new Intent(getActivity(), NoticeListActivity.class));
					break;
				case R.id.iv_checkin:
					if(((NavActivity) getActivity()).isLogin()){
						checkIn();
					}
					break;
				default:
					break;
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		
		gv_function = (GridViewForScrollView)view.findViewById(R.id.gv_function);
		gv_function.setFocusable(false);
		gv_function.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int positon,long arg3) {
				// Nothing happens unless the user is logged in. Position 3 is checked before
				// binding, so a logged-in user who is not bound can still reach it; positions 0 to
				// 2 also need isBind().
				if(((NavActivity) getActivity()).isLogin()){
					if(3 == positon){
						// initData always adds exactly four entries, so index 3 exists. Its label
						// is 绑定 when the user is not logged in or not bound, and that label leads
						// to PropertyBindAddActivity; any other label leads to
						// PropertyInviteActivity.
						if("绑定".equals(fDatas.get(3).get("name"))){
							startActivity(new Intent(getActivity(), PropertyBindAddActivity.class));
						}else{
							startActivity(new Intent(getActivity(), PropertyInviteActivity.class));
						}
					}else{
						if(((NavActivity) getActivity()).isBind()){
							switch (positon) {
							case 0:
								
								startActivity(new Intent(getActivity(), DoorMyPassportActivity.class));
								break;
							case 1:
								
								startActivity(new Intent(getActivity(), PropertyPayActivity.class));
								break;
							case 2:
								
								startActivity(new Intent(getActivity(), ReportFixAddActivity.class));
								break;
							default:
								break;
							}
						}
					}
				}
				
			}
		});
		
		iv_checkin = (ImageView)view.findViewById(R.id.iv_checkin);
		// Hidden at first; only a status reply with signsta 0, or a failed sign-in, makes it
		// visible.
		iv_checkin.setVisibility(View.GONE);
		iv_checkin.setOnClickListener(click);
		iv_village = (ImageView)view.findViewById(R.id.iv_village);
		ll_msg = (LinearLayout)view.findViewById(R.id.ll_msg);
		ll_hot = (LinearLayout)view.findViewById(R.id.ll_hot);
		lv_list = (ListViewForScrollView)view.findViewById(R.id.lv_list);
		lv_list.setFocusable(false);
		
		sharedPreferences = getActivity().getSharedPreferences("HDATA_INFO",Context.MODE_PRIVATE);
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Running initData on every resume refreshes the grid, the sign-in state and the home data
		// each time the fragment comes back to the foreground.
		initData();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		
		StatService.onPause(this);
	}

	public void initData() {
		// The status request is asynchronous and independent of the grid and home data built
		// below.
		CheckState();
		
		// Entries 0 to 2 keep this fixed order because the grid click handler maps positions 0, 1
		// and 2 to the door, payment and repair screens. The id values are stored as strings,
		// exactly as given.
		fDatas = new ArrayList<HashMap<String,String>>();
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("id", "2130837818");
		map1.put("name", "门禁");
		fDatas.add(map1);
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("id", "2130837893");
		map2.put("name", "缴费");
		fDatas.add(map2);
		HashMap<String, String> map3 = new HashMap<String, String>();
		map3.put("id", "2130837829");
		map3.put("name", "报修");
		fDatas.add(map3);

		// Only a user who is both logged in and bound gets 邀请 as the fourth entry; the other two
		// cases both get 绑定.
		if(((NavActivity) getActivity()).isLoginNoDialog()){
			if(((NavActivity) getActivity()).isBindNoDialog()){
				HashMap<String, String> map4 = new HashMap<String, String>();
				map4.put("id", "2130837779");
				map4.put("name", "邀请");
				fDatas.add(map4);
			}else{
				HashMap<String, String> map4 = new HashMap<String, String>();
				map4.put("id", "2130837779");
				map4.put("name", "绑定");
				fDatas.add(map4);
			}
		}else{
			HashMap<String, String> map4 = new HashMap<String, String>();
			map4.put("id", "2130837779");
			map4.put("name", "绑定");
			fDatas.add(map4);
		}
		
		// A new adapter is built each time, so the grid always shows the list just built.
		fAdapter = new HomeFunctioonAdapter(getActivity(), fDatas);
		gv_function.setAdapter(fAdapter);
		
		getData(); 
	}
	
	private void getData(){
		// With no network the cached text is shown at once with isSave false, so it is not written
		// back.
		if(WebUtil.checkNetworkState(getActivity())){
			// The member id and village id come from the current user info held by
			// ApplicationController; fromos is always 0.
			String url = "http://app.service.example/server/sincere2/appindex.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId() 
					+ "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId() +  "&fromos=0";
			
			Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					
					// A what of 0 means success, and obj holds the response text, which is parsed
					// and cached. Any other what falls back to the cached copy.
					if(msg.what == 0){
						showData(msg.obj.toString(), true); 
					}else{
						// If nothing is cached, the default is an empty JSON object, which fails
						// parsing at the first required key.
						showData(sharedPreferences.getString("DATA_INFO", new JSONObject().toString()),false);
					}
				}
			};
			WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, true);
		}else{
			showData(sharedPreferences.getString("DATA_INFO", new JSONObject().toString()),false);
		}
	}
	
	/**
	 * Parses one home response into the notice panel, the hot list, the advert list and the share
	 * info, in that order. isSave marks a fresh server response, and only that text is cached,
	 * after every field has parsed. If parsing throws while isSave is true, the method calls
	 * itself once on the cached text with isSave false and returns. With isSave false the error is
	 * swallowed, and showHot and showAdvert still run on whatever hDatas and aDatas hold.
	 */
	private void showData(String data, boolean isSave){
		try {
			//小区公告
			JSONObject json = new JSONObject(data);
			// getString and getJSONArray throw JSONException for a missing key, so one absent
			// field skips all remaining steps and jumps to the catch.
			String img = json.getString("indexpic");
			
			ArrayList<HashMap<String, String>> nDatas = new ArrayList<HashMap<String,String>>();
			
			JSONArray array = json.getJSONArray("newstop");
			JSONObject jjson ;
			HashMap<String, String> map;
			int len = array.length();
			for(int i=0; i<len; i++){
				jjson = array.getJSONObject(i);
				map = new HashMap<String, String>();
				map.put("title", jjson.getString("newstitle"));
				map.put("time", jjson.getString("newsdate"));
				map.put("tId", jjson.getString("newstype"));
				map.put("tName", jjson.getString("newstypename"));
				nDatas.add(map);
			}
			
			// The notice panel is drawn before the hot and advert arrays are read, so a later
			// parse error leaves the new notices on screen.
			showVillageNotice(img, nDatas);
			
			//活动
			hDatas = new ArrayList<HashMap<String, String>>();
			// hDatas has already been replaced, so an error inside this loop leaves it holding
			// only the items parsed before the error.
			array = json.getJSONArray("acthot");
			len = array.length();
			for(int i=0; i<len; i++){
				jjson = array.getJSONObject(i);
				map = new HashMap<String, String>();
				map.put("id", jjson.getString("actid"));
				map.put("url", jjson.getString("acturl"));
				map.put("content", jjson.getString("acttitle"));
				map.put("img", jjson.getString("actpic"));
				// Every hot item gets the same fixed tag value, whatever the server sends.
				map.put("tag", "旅游");
				hDatas.add(map);
			}
			
			//两侧广告栏
			aDatas = new ArrayList<HashMap<String, String>>();
			// The advert list is rebuilt the same way, with billid as id; an empty id later sends
			// the click to the url instead.
			array = json.getJSONArray("adtop");
			len = array.length();
			for(int i=0; i<len; i++){
				jjson = array.getJSONObject(i);
				map = new HashMap<String, String>();
				map.put("id", jjson.getString("billid"));
				map.put("url",jjson.getString("adurl"));
				map.put("img", jjson.getString("adpic"));
				aDatas.add(map);
			}
			
			// The share info is stored in ApplicationController before the cache is written, so it
			// holds even if the cache write were skipped.
			JSONObject sjson = json.getJSONObject("shareinfo");
			ApplicationController.getInstance().saveShareInfo(sjson.getString("sharetitle"), sjson.getString("sharedesc"), 
					sjson.getString("shareurl"), sjson.getString("sharepic"));
			
			// Reaching this point means every key parsed, so the cache only ever holds a complete
			// response; commit writes it synchronously.
			if(isSave){
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("DATA_INFO", data);
				editor.commit();
			}
		} catch (JSONException e) {
			// The retry uses isSave false, so a cached copy that also fails does not recurse
			// again.
			if(isSave){
				showData(sharedPreferences.getString("DATA_INFO", new JSONObject().toString()), false);
				return;
			}
		}
		
		// Runs after a successful parse and after a swallowed error with isSave false, but not
		// after the retry branch, which has already drawn these lists.
		showHot();
		showAdvert();
	}

	/**
	 * Shows at most the first two notices, in the fixed rows rl_msg1 and rl_msg2; any further
	 * notices are ignored. Each tag colour comes from tId: 0 gives text_red_light, 1 text_blue, 2
	 * text_blue_light, 3 base_orange, and any other value, including a missing one, text_yellow.
	 * Example: notices with tId 1 and 7 give a blue first tag and a yellow second tag.
	 */
	private void showVillageNotice(String img, ArrayList<HashMap<String, String>> nDatas){
		WebUtil.loadImg(getActivity(), img, iv_village, R.drawable.ic_normal_rectangle_more);
		ll_msg.setOnClickListener(click);
		RelativeLayout rl_msg1 = (RelativeLayout)ll_msg.findViewById(R.id.rl_msg1);
		TextView tv_tag1 = (TextView)rl_msg1.findViewById(R.id.tv_tag1);
		TextView tv_content1 = (TextView)rl_msg1.findViewById(R.id.tv_content1);
		TextView tv_time1 = (TextView)rl_msg1.findViewById(R.id.tv_time1);
		View v1 = rl_msg1.findViewById(R.id.v_tag1);
		v1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		RelativeLayout rl_msg2 = (RelativeLayout)ll_msg.findViewById(R.id.rl_msg2);
		TextView tv_tag2 = (TextView)rl_msg2.findViewById(R.id.tv_tag2);
		TextView tv_content2 = (TextView)rl_msg2.findViewById(R.id.tv_content2);
		TextView tv_time2 = (TextView)rl_msg2.findViewById(R.id.tv_time2);
		
		// With no notices the whole panel is hidden, including its link to the notice list.
		if(nDatas == null || nDatas.size() < 1){
			ll_msg.setVisibility(View.GONE);
		}else{
			ll_msg.setVisibility(View.VISIBLE);
			if(1 == nDatas.size()){
				if("0".equals(nDatas.get(0).get("tId"))){
					tv_tag1.setBackgroundResource(R.color.text_red_light);
				}else if("1".equals(nDatas.get(0).get("tId"))){
					tv_tag1.setBackgroundResource(R.color.text_blue);
				}else if("2".equals(nDatas.get(0).get("tId"))){
					tv_tag1.setBackgroundResource(R.color.text_blue_light);
				}else if("3".equals(nDatas.get(0).get("tId"))){
					tv_tag1.setBackgroundResource(R.color.base_orange);
				}else{
					tv_tag1.setBackgroundResource(R.color.text_yellow);
				}
				tv_tag1.setText(nDatas.get(0).get("tName"));
				tv_content1.setText(nDatas.get(0).get("title"));
				tv_time1.setText(nDatas.get(0).get("time"));
				// Hiding the second row keeps text from an earlier two-notice call off screen.
				rl_msg2.setVisibility(View.GONE);
			}else{
				if("0".equals(nDatas.get(0).get("tId"))){
					tv_tag1.setBackgroundResource(R.color.text_red_light);
				}else if("1".equals(nDatas.get(0).get("tId"))){
					tv_tag1.setBackgroundResource(R.color.text_blue);
				}else if("2".equals(nDatas.get(0).get("tId"))){
					tv_tag1.setBackgroundResource(R.color.text_blue_light);
				}else if("3".equals(nDatas.get(0).get("tId"))){
					tv_tag1.setBackgroundResource(R.color.base_orange);
				}else{
					tv_tag1.setBackgroundResource(R.color.text_yellow);
				}
				tv_tag1.setText(nDatas.get(0).get("tName"));
				tv_content1.setText(nDatas.get(0).get("title"));
				tv_time1.setText(nDatas.get(0).get("time"));
				if("0".equals(nDatas.get(1).get("tId"))){
					tv_tag2.setBackgroundResource(R.color.text_red_light);
				}else if("1".equals(nDatas.get(1).get("tId"))){
					tv_tag2.setBackgroundResource(R.color.text_blue);
				}else if("2".equals(nDatas.get(1).get("tId"))){
					tv_tag2.setBackgroundResource(R.color.text_blue_light);
				}else if("3".equals(nDatas.get(1).get("tId"))){
					tv_tag2.setBackgroundResource(R.color.base_orange);
				}else{
					tv_tag2.setBackgroundResource(R.color.text_yellow);
				}
				tv_tag2.setText(nDatas.get(1).get("tName"));
				tv_content2.setText(nDatas.get(1).get("title"));
				tv_time2.setText(nDatas.get(1).get("time"));
				rl_msg2.setVisibility(View.VISIBLE);
				View v2 = rl_msg2.findViewById(R.id.v_tag2);
				v2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
	}
	
	/**
	 * Hides the hot section when hDatas is null or empty. Otherwise it sets a click listener that
	 * reads each clicked view's tag as an Integer index into hDatas. An item with an empty or
	 * missing id opens WebActivity with its url; any other item opens ActivitiesInfoActivity with
	 * that id and point "n".
	 */
	private void showHot(){
		if(hDatas == null || hDatas.size() < 1){
			ll_hot.setVisibility(View.GONE);
		}else{
			ll_hot.setVisibility(View.VISIBLE);
			LinearLayoutForAdapter llf_hot = (LinearLayoutForAdapter)ll_hot.findViewById(R.id.llf_hot);
			llf_hot.setOnclickLinstener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (Integer)v.getTag();
					String id = hDatas.get(index).get("id");
					if(null == id || id.isEmpty()){
						Intent intent = new Intent(getActivity(), WebActivity.class);
						intent.putExtra("url", hDatas.get(index).get("url"));
						startActivity(intent);
					}else{
						Intent intent = new Intent(getActivity(), ActivitiesInfoActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("point", "n");
						startActivity(intent);
					}
				}
			});
			
			// getActivity() returns null when the fragment is not attached, and the adapter is
			// only set when it is attached.
			Activity activity = getActivity();
			if (activity != null) {
				hAdapter = new HomeHotAdapter(activity, hDatas);
				llf_hot.setAdapter(hAdapter);
				
			}
		}
	}
	
	/**
	 * Hides the advert list when aDatas is null or empty. Otherwise a click at a list position
	 * opens WebActivity with the url when that advert's id is empty or missing, and GoodsActivity
	 * with the id and num "0" when it is not.
	 */
	private void showAdvert(){
		if(aDatas == null || aDatas.size() < 1){
			lv_list.setVisibility(View.GONE);
		}else{
			lv_list.setVisibility(View.VISIBLE);
			aAdapter = new HomeAdvertAdapter(getActivity(), aDatas);
			lv_list.setAdapter(aAdapter);
			lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String aId = aDatas.get(position).get("id");
					if(null == aId || aId.isEmpty()){
						Intent intent = new Intent(getActivity(), WebActivity.class);
						intent.putExtra("url", aDatas.get(position).get("url"));
						startActivity(intent);
					}else{
						Intent intent = new Intent(getActivity(), GoodsActivity.class);
						intent.putExtra("id", aId);
						intent.putExtra("num", "0");
						startActivity(intent);
					}
				}
			});
		}
	}
	
	/**
	 * Submits the sign-in for the current member. On success the button is hidden and a toast
	 * shows the points from givejf; a success reply that cannot be parsed still hides the button,
	 * but shows no toast. On failure the button is shown again so the user can retry.
	 */
	private void checkIn(){
		String url = "http://app.service.example/server/sincere2/member/submitsign.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId();
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// The reply can arrive after the fragment has been detached; returning here keeps
				// the views and Toast from being used without an activity.
				if(getActivity() == null){
					return;
				}
				if(msg.what == 0){
					iv_checkin.setVisibility(View.GONE);
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						Toast.makeText(getActivity(), "签到成功，获得" + json.getString("givejf") + "个积分", Toast.LENGTH_SHORT).show();
					} catch (JSONException e) { }
				}else{
					iv_checkin.setVisibility(View.VISIBLE);
					Toast.makeText(getActivity(), "签到失败，请重新签到！", Toast.LENGTH_SHORT).show();
				}
			}
		};
		WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, true);
	}
	
	/**
	 * Asks the server whether the member has already signed in. signsta 0 shows the sign-in
	 * button, any other value or a failed request hides it, and an unparsable reply leaves it
	 * unchanged.
	 */
	private void CheckState(){
		String url = "http://app.service.example/server/sincere2/member/signstatus.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId();
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				if(msg.what == 0){
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						if(json.getInt("signsta") == 0){
							iv_checkin.setVisibility(View.VISIBLE);
						}else{
							iv_checkin.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
					}
				}else{
					iv_checkin.setVisibility(View.GONE);
				}
			}
		};
		WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, false);
	}
}
