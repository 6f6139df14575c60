/*
 * Shows a house section with an auto-rotating advert carousel and a list of houses for one
 * village, both fetched as JSON arrays keyed by the village code vCode. A single-thread scheduler
 * increments currentItem every pauseTime seconds and posts to handler, which moves the pager on
 * the main thread. Touching the pager stops that scheduler and lifting on the pager restarts it,
 * while onStart and onStop start and stop it with the fragment. Picking another village through
 * NavActivity sends the code and name back through vhandler, which reloads both requests. Adverts
 * must arrive before the pager is set up, since the adapter, page listener and dots all read
 * advartes.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.HouseAdapter;
import com.eltador.aplan.activity.dialog.sweetdialog.SweetAlertDialog;
import com.eltador.aplan.activity.entity.AdvarteModel;
import com.eltador.aplan.activity.entity.HouseListModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.FixedSpeedScroller;
import com.eltador.aplan.util.NetworkUtill;
import com.eltador.aplan.util.PageUtil;
import com.eltador.aplan.view.ListViewForScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseFragment extends Fragment{
	private ViewPager viewPager;
    private LinearLayout ll_dot;
    
    private HouseAdapter adapter;
    
    private SweetAlertDialog alertDialog;
	
	/**
	 * Starting page for the carousel. The adapter reports a huge page count, so starting at 300
	 * leaves pages to swipe back to; with 4 adverts, 300 % 4 = 0 shows the first advert.
	 * ScrollTask and onPageSelected later update it.
	 */
	private int currentItem = 300;
	/**
	 * Seconds used both as the first delay and as the period of each scheduled ScrollTask.
	 */
	private int pauseTime = 5;//停顿时间
	/**
	 * Dot index last highlighted, reset to 0 whenever the dots are rebuilt.
	 */
	private int oldPosition = 0;
	private int myPosition = 0;//当前圆点位置 = position % 图片总数
	
	/**
	 * Zero means no user is logged in; the four trade buttons check this before opening
	 * HouseActivity.
	 */
	private int userId;
	
	/**
	 * Recreated in onStart and on each lift of a touch on the pager; shut down in onStop and on
	 * each touch down.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	private List<View> dots;
	
	private FixedSpeedScroller mScroller;
	
	private ListViewForScrollView lv_house;
	private TextView tv_title;
	private View v_sq;
	private RelativeLayout rl_advert;
	private String vCode;
	
	private AdvarteModel[] advartes;
	private HouseListModel[] houses;
	
	private TextView tv_more;
    
    /**
     * Created on the main thread, so setCurrentItem runs there even though ScrollTask posts from
     * the scheduler thread; it reads the already incremented currentItem.
     */
    private Handler handler = new Handler() {
    	@Override
		public void handleMessage(Message msg) {
    		viewPager.setCurrentItem(currentItem);
		}
    };
	
	/**
	 * Receives the village picked through NavActivity.showDatas, with the keys "vCode" and "vName"
	 * in the message's data bundle.
	 */
	private Handler vhandler = new Handler() {
		public void handleMessage(Message msg) {
			//设置返回的小区数据
			int color = getResources().getColor(R.color.c_gray);
			tv_title.setTextColor(color);
			v_sq.setBackgroundResource(R.drawable.img_gray_square);
			
			vCode = msg.getData().getString("vCode");
			tv_title.setText(msg.getData().getString("vName"));
			
			// The advert area stays hidden until the new advert response arrives and makes it
			// visible again.
			rl_advert.setVisibility(View.GONE);
			getAdvartes(vCode);
			// An empty array makes list clicks do nothing until getList replaces it.
			houses = new HouseListModel[0];
			getList(vCode);
		}
	};
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_house, container, false);
		
		ImageButton btn_search = (ImageButton) view.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(click);
		
		rl_advert = (RelativeLayout) view.findViewById(R.id.rl_advert);
		ll_dot = (LinearLayout)view.findViewById(R.id.ll_dot);
		viewPager = (ViewPager) view.findViewById(R.id.vp_advert);
		
		TextView tv_ower_rent = (TextView) view.findViewById(R.id.tv_ower_rent);
		tv_ower_rent.setOnClickListener(click);
		TextView tv_ower_sall = (TextView) view.findViewById(R.id.tv_ower_sall);
		tv_ower_sall.setOnClickListener(click);
		TextView tv_rent = (TextView) view.findViewById(R.id.tv_rent);
		tv_rent.setOnClickListener(click);
		TextView tv_buy = (TextView) view.findViewById(R.id.tv_buy);
		tv_buy.setOnClickListener(click);
		
		lv_house = (ListViewForScrollView) view.findViewById(R.id.lv_house);
		lv_house.setFocusable(false);
		lv_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// Entries stay null for rows whose JSON failed to parse, and the array can be
				// shorter than the shown list while a village reload is in progress.
				if (houses == null || index >= houses.length || houses[index] == null) {
					return;
				}
				Intent intentg = new Intent(getActivity(), WebActivity.class);
				intentg.putExtra("title", "房屋详情");
				intentg.putExtra("url", houses[index].getUrl());
				startActivity(intentg);
			}
			
		});
		
		tv_more = (TextView) view.findViewById(R.id.tv_more);
		tv_more.setOnClickListener(click);
		
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		v_sq = view.findViewById(R.id.v_sq);
		
		UserInfoModel user = ApplicationController.getInstance().getUserInfo();
		// Without a village name the title is blank and vCode is null.
		if(user.getVillage()!= null &&!user.getVillage().isEmpty()){
			vCode = user.getVillageId();
			tv_title.setText(user.getVillage());
		}else{
			vCode = null;
			tv_title.setText(null);
		}
		
		tv_title.setOnClickListener(new View.OnClickListener() {

			// Opens the village picker with the current code and vhandler for the reply, then
			// marks the title orange until vhandler resets it to gray.
			public void onClick(View arg0) {
				((NavActivity)getActivity()).showDatas(vCode, vhandler);
				
				int color = getResources().getColor(R.color.c_orange);
				tv_title.setTextColor(color);
				v_sq.setBackgroundResource(R.drawable.img_orange_square);
			}
		});
		
		initData();
		
		return view;
	}
    
    private void initData() {
    	UserInfoModel user = ApplicationController.getInstance().getUserInfo();
    	userId = user.getId();
		// Both requests below use the village id from the stored user info.
		vCode = user.getVillageId();
		// Without a network neither request is made; the error dialog needs the fragment attached
		// to read resources.
		if (NetworkUtill.checkNetworkState(getActivity())) {
			getAdvartes(vCode);
			getList(vCode);
		} else if (isAdded()) {
			DialogUtil.showNAlertDialog(getResources().getString(R.string.err_net), getActivity());
		}	
	}
	
	/**
	 * Called from the advert response after advartes is filled; it rebuilds one dot per advert and
	 * a new adapter each time.
	 */
	private void initAdvertViewPager(){
		dots = new ArrayList<View>();
		oldPosition = 0;
		int len = advartes.length;
		int dotSize = 0;
		if(isAdded()){
			// If the fragment is not attached, the dots get size 0.
			dotSize = getResources().getDimensionPixelSize(R.dimen.v_dot_size);
		}
		ll_dot.removeAllViews();
		for(int i = 0; i < len; i++){
			View v_dot = new View(getActivity());
			v_dot.setLayoutParams(new ViewGroup.LayoutParams(dotSize, dotSize));
			v_dot.setBackgroundResource(R.drawable.dot_default);
			ll_dot.addView(v_dot);
			dots.add(v_dot);
		}
		// Keeps up to three pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new MyPagerAdapter());
		//setCurrentItem(item,0)的第二个参数为false才不会有滑动效果
		viewPager.setCurrentItem(currentItem, true);
		// Page changes keep currentItem and the highlighted dot in step with the page the user
		// swiped to.
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		viewPager.setOnTouchListener(new ImageOnTouchListener());
		//反射设置滑动速度
		try {
			// Swaps ViewPager's private scroller for a FixedSpeedScroller with an accelerating
			// curve; if the field is missing or inaccessible, the error is only printed and the
			// default scroller stays.
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			mScroller = new FixedSpeedScroller(viewPager.getContext(),
					new AccelerateInterpolator());
			mField.set(viewPager, mScroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
    @Override
    public void onStart() {
    	// A new scheduler is created on each start, because onStop shuts the previous one down and
    	// a shut-down executor accepts no tasks.
    	scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), pauseTime, pauseTime, TimeUnit.SECONDS);
		
		if (NetworkUtill.checkNetworkState(getActivity())) {
			// Clearing both makes the list reload on every start, for example when returning from
			// a detail screen.
			houses = null;
			adapter = null;
			getList(vCode);
		} else if (isAdded()) {
			DialogUtil.showNAlertDialog(getResources().getString(R.string.err_net), getActivity());
		}

        super.onStart();
    }
    
    private void getAdvartes(String vCode) {//获得轮播广告条
		String url = "http://app.aplan.example/server/sincere/house/buildingad.jsp?cpcode=" + vCode;
		JsonArrayRequest adsRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

			public void onResponse(JSONArray jsonArray) {
				int len = jsonArray.length();
				// Slots whose element fails to parse stay null; instantiateItem then skips image
				// loading for them.
				advartes = new AdvarteModel[len];
				for (int i = 0; i < len; i++) {
					AdvarteModel ad = null;
					try {
						JSONObject json = jsonArray.getJSONObject(i);
						String imgUrl = json.getString("adpic");
						String url = json.getString("adurl");
						// Stays -1 when pageid is empty and is stored as the string "-1";
						// ImageOnClickListener then uses the advert url, since -1 is not above 0.
						int gId = -1;

						String temp = json.getString("pageid");

						if (temp != null && !temp.isEmpty()) {
							gId = Integer.parseInt(temp);
						}

						ad = new AdvarteModel(imgUrl, url, gId + "");
					} catch (JSONException e) {
						e.printStackTrace();

						// 数据解析异常
						DialogUtil.showNAlertDialog("error,back msg!", getActivity());
					}

					if (ad != null) {
						advartes[i] = ad;
					}
				}
				
				// Shown even when the array is empty; getCount then returns 0 and no pages appear.
				rl_advert.setVisibility(View.VISIBLE);
				initAdvertViewPager();
				
			}

		}, new Response.ErrorListener() {
            // Failures are ignored, so the advert area keeps whatever visibility it had.
            @Override
            public void onErrorResponse(VolleyError arg0){
            }
        });
		
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), getActivity(), adsRequest);
	}
	
	private void getList(String vCode) {
		String url = "http://app.aplan.example/server/sincere/house/curpophouse.jsp?cpcode=" + vCode;
		JsonArrayRequest adsRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {

			public void onResponse(JSONArray jsonArray) {
				int len = jsonArray.length();
				// Rows that fail to parse stay null, and the item click guard skips them.
				houses = new HouseListModel[len];
				for (int i = 0; i < len; i++) {
					HouseListModel house = null;
					try {
						JSONObject json = jsonArray.getJSONObject(i);
						int id = json.getInt("billid");
						String title = json.getString("billtitle");
						String des = json.getString("billdesc");
						int type = json.getInt("tradetype");
						String imgUrl = json.getString("billpic");
						String village = json.getString("cpname");
						String unit = json.getString("unitname");
						String area = json.getString("buildarea");
						String price = json.getString("tradeprice");
						String url = json.getString("billurl");
						
						house = new HouseListModel(id, title, des, type, imgUrl, village, unit, area, price, url);
					} catch (JSONException e) {
						e.printStackTrace();

						// 数据解析异常
						DialogUtil.showNAlertDialog("error,back msg!", getActivity());
					}

					if (house != null) {
						houses[i] = house;
					}
				}
				
				// The new array goes straight to a fresh adapter.
				showList(houses);
			}

		}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0){
            	// The dialog needs resources, which are only available while the fragment is
            	// attached.
            	if (isAdded()) {
            		DialogUtil.showNAlertDialog(getResources().getString(R.string.err_net), getActivity());
            	}
            }
        });
		
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), getActivity(), adsRequest);
	}
	
	//显示查询的数据
	private void showList(HouseListModel[] houses){
		adapter = new HouseAdapter(getActivity(), houses);
		lv_house.setAdapter(adapter);
	}
	
	@Override
    public void onStop() {
    	// shutdown also drops the pending periodic ScrollTask runs, because the executor's default
    	// policy does not keep periodic tasks after shutdown.
    	scheduledExecutorService.shutdown();
        super.onStop();
    }
	
	/**
	 * Runs on the scheduler thread. It increments currentItem under a lock on the pager object and
	 * hands the page change to handler, since views may only be changed on the main thread.
	 */
	private class ScrollTask implements Runnable {
		public void run() {
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				currentItem++;
				handler.obtainMessage().sendToTarget();
			}
		}
	}
	
	public class MyPagerAdapter extends PagerAdapter{
	
		@Override
		public int getCount() {
			// An effectively endless count makes the carousel wrap, with positions mapped back by
			// position % len. No adverts give zero pages, so the modulo in instantiateItem never
			// runs with len 0.
			return advartes.length == 0 ? 0 : Integer.MAX_VALUE;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(getActivity());
			int len = advartes.length;
			// Example: with 3 adverts, position 302 shows advert 2.
			if(advartes[position % len] != null){
				PageUtil.loadAdvImg(getActivity(), advartes[position % len].getImgUrl(), imageView);
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Images get the touch listener too, so a touch down on an image also stops
			// auto-scrolling.
			imageView.setOnTouchListener(new ImageOnTouchListener());
			// The click listener keeps the advert index, not the pager position.
			imageView.setOnClickListener(new ImageOnClickListener(position % len));
			container.addView(imageView);
			return imageView;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
	}	
	
	public class ImageOnClickListener implements View.OnClickListener{
		int y;
		public ImageOnClickListener(int y){
			this.y = y;
		}

		Intent intent = null;
		Uri content_url = null;
		public void onClick(View v) {
			intent = new Intent(getActivity(), WebActivity.class);
			// pageCode holds the page id as text, as built in getAdvartes.
			int gId = Integer.parseInt(advartes[y].getPageCode());
			if(gId > 0){//大于0按页面id跳转
				intent.putExtra("id", gId);
			}else{//否则跳转到指定的url
				String url = advartes[y].getUrl();
				intent.putExtra("url", url);
			}
			startActivity(intent);
		}
		
	}
	
	public class ImageOnTouchListener implements View.OnTouchListener{

		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Stops auto-scrolling while the finger is down; no further ScrollTask runs after
				// shutdown.
				scheduledExecutorService.shutdown();
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				// Scrolling restarts only on a lift reported for the pager itself, with a fresh
				// executor because the old one was shut down.
				if (v.getId() == viewPager.getId()) {
					scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
					scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), pauseTime, pauseTime,
							TimeUnit.SECONDS);
				}
				break;
			}
			// Returning false leaves the event to the pager's own paging and to click listeners.
			return false;
		}
		
	}
	
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Keeps currentItem in step with manual swipes so the next automatic step continues from
		 * here. For example, with 3 adverts, position 301 lights dot 1 and clears the previously
		 * lit dot.
		 */
		public void onPageSelected(int position) {
			int len = advartes.length;
			currentItem = position;
			myPosition = position % len;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_default);
			dots.get(myPosition).setBackgroundResource(R.drawable.dot_focus);
			oldPosition = myPosition;
		}
		
	}
	
	private View.OnClickListener click = new View.OnClickListener() {
		
		public void onClick(View v) {
			Intent intent = null;
			// Search and "more" both open HouseListActivity. The four trade buttons pass a type to
			// HouseActivity: 0 from tv_ower_rent, 1 from tv_ower_sall, 2 from tv_rent and 3 from
			// tv_buy.
			switch (v.getId()) {
			case R.id.btn_search:
				startActivity(new Intent(getActivity(), HouseListActivity.class));
				break;
				
			case R.id.tv_more:
				startActivity(new Intent(getActivity(), HouseListActivity.class));
				break;
				
			case R.id.tv_ower_rent:
				if(userId == 0){//未登录，提示去登录界面
							
					showAlertDialog();
				}else{
					intent = new Intent(getActivity(), HouseActivity.class);
					intent.putExtra("type", 0);
					startActivity(intent);
				}
				
				break;
				
			case R.id.tv_ower_sall:
				if(userId == 0){//未登录，提示去登录界面
							
					showAlertDialog();
				}else{
					intent = new Intent(getActivity(), HouseActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				}
				
				break;
				
			case R.id.tv_buy:
				if(userId == 0){//未登录，提示去登录界面
							
					showAlertDialog();
				}else{
					intent = new Intent(getActivity(), HouseActivity.class);
					intent.putExtra("type", 3);
					startActivity(intent);
				}
				
				break;
				
			case R.id.tv_rent:
				if(userId == 0){//未登录，提示去登录界面
							
					showAlertDialog();
				}else{
					intent = new Intent(getActivity(), HouseActivity.class);
					intent.putExtra("type", 2);
					startActivity(intent);
				}
				
				break;

			default:
				break;
			}			
		}
	};
	
	private void showAlertDialog(){//未登录，提示去登录界面
		
		alertDialog = new SweetAlertDialog(getActivity());
		alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
		// The title and text need resources, so they are set only while the fragment is attached.
		if(isAdded()){
			Resources res = getResources();
			alertDialog.setTitleText(res.getString(R.string.dialog_login_title));
			alertDialog.setContentText(res.getString(R.string.dialog_login_content));
		}
		alertDialog.showCancelButton(true);
		alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.dismiss();
			}
		});
		
		alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			
			public void onClick(SweetAlertDialog sDialog) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("isBack", true);
				startActivity(intent);
				sDialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
