/*
 * Shows a housing home screen: an ad banner that turns pages by itself, a list of houses, and four
 * buttons that open HouseActivity after login and property-binding checks. onCreateView wires the
 * views, and each onResume calls initData. When online, initData fetches ads and houses from the
 * server and caches the raw JSON in the "HOUSE" preferences file. When offline, it rebuilds both
 * from that cache. The banner's ViewPager reports a near-endless page count, and each virtual page
 * maps to an ad by position modulo the ad count. A single-thread scheduled executor, started in
 * onStart, paused while the banner is touched and shut down in onStop, advances currentItem and
 * posts to the handler.
 */
package com.eltador.aplan.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.HouseActivity;
import com.eltador.aplan.activity.HouseListActivity;
import com.eltador.aplan.activity.LoginActivity;
import com.eltador.aplan.activity.PropertyBindAddActivity;
import com.eltador.aplan.activity.WebActivity;
import com.eltador.aplan.activity.adapter.HouseAdapter;
import com.eltador.aplan.util.FixedSpeedScroller;
import com.eltador.aplan.view.ListViewForScrollView;
import com.eltador.aplan.webdata.WebUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZpHouseFragment extends BaseFragment {

	View view;

	private SharedPreferences sharedPreferences;
	private RelativeLayout rl_advert;
	private LinearLayout ll_dot;
	/**
	 * One dot per ad, in ad order, so a dot's index equals the virtual page position modulo the ad
	 * count.
	 */
	private List<View> dots;// 圆点容器
	private ViewPager viewPager;// 待切换的广告条

	/**
	 * Starting far from zero leaves pages to swipe left into. The first ad shown is 300 % len, for
	 * example ad 0 when there are 3 ads. The value is kept across reloads.
	 */
	private int currentItem = 300; // 当前图片的索引号
	private ScheduledExecutorService scheduledExecutorService;
	// 切换时间
	private int pauseTime = 5;
	private FixedSpeedScroller mScroller;
	// 前一个page
	private int oldPosition = 0;

	private ListViewForScrollView lv_house;
	private ArrayList<HashMap<String, String>> houses;
	private HouseAdapter adapter;
	private ArrayList<HashMap<String, String>> advartes;

	/**
	 * Ad index of the selected page, derived in onPageSelected.
	 */
	private int myPosition = 0;

	/**
	 * ScrollTask runs on the executor thread, so it only bumps currentItem and posts here. The
	 * page change itself happens on this Handler's looper thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_househome, container, false);
		initView();
		Log.d("asd_re", "000000000");
		// Must be set before onResume runs initData, because both the offline readers and the
		// success handlers use it.
		sharedPreferences = getActivity().getSharedPreferences("HOUSE", Activity.MODE_PRIVATE);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the banner and list reload each time the fragment returns to
		// the foreground.
		initData();
		Log.d("asd_re", "111111111");
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	private void initView() {
		rl_advert = (RelativeLayout) view.findViewById(R.id.rl_advert);

		ll_dot = (LinearLayout) view.findViewById(R.id.ll_dot);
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
		// The clicked row's position indexes houses, whose "url" entry opens in WebActivity.
		lv_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				Intent intentg = new Intent(getActivity(), WebActivity.class);
				intentg.putExtra("title", "房屋详情");
				intentg.putExtra("url", houses.get(index).get("url"));
				startActivity(intentg);
			}
		});

	}

	/**
	 * A fresh list and adapter on each call drop rows from the last load. getList clears and
	 * refills this same list object, and showlist appends to it.
	 */
	private void initData() {
		houses = new ArrayList<>();
		adapter = new HouseAdapter(getActivity(), houses);
		lv_house.setAdapter(adapter);

		// Online loads come from the server and overwrite the cache. Offline loads read whatever
		// was cached last.
		if (WebUtil.checkNetworkState(getActivity())) {
			getAdvartes();
			getList();
		} else {
			showAdvartes();
			showlist();
		}

	}

	/**
	 * Called only after advartes holds at least one ad, so the modulo in the adapter and the dot
	 * lookups always have len > 0. It rebuilds dots, adapter and listeners on every load.
	 */
	private void initAdvertViewPager() {
		dots = new ArrayList<>();
		oldPosition = 0;
		int len = advartes.size();
		int dotSize = getResources().getDimensionPixelSize(R.dimen.v_dot_size);

		// 清理指示点
		ll_dot.removeAllViews();
		// 加入指示点
		for (int i = 0; i < len; i++) {
			View v_dot = new View(getActivity());
			v_dot.setLayoutParams(new ViewGroup.LayoutParams(dotSize, dotSize));

			v_dot.setBackgroundResource(R.drawable.dot_default);
			ll_dot.addView(v_dot);
			dots.add(v_dot);
		}

		// 启动时预加载三个子View（相当于三个item）
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new MyPagerAdapter());
		// Reuses currentItem, so after a reload the banner stays at the same virtual position.
		viewPager.setCurrentItem(currentItem, true);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

		// 设置onTouch事件（ACTION_DOWN时自动停止使轮播，在ACTION_UP时自动开启轮播）
		viewPager.setOnTouchListener(new ImageOnTouchListener());

		// Swaps ViewPager's private "mScroller" field for a FixedSpeedScroller with an
		// accelerating interpolator. If reflection fails, the trace is printed and the default
		// scroller stays in place.
		try {
			Field mField;
			mField = ViewPager.class.getDeclaredField("mScroller");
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

	/**
	 * ViewPager adapter
	 */
	public class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// 由于不想让用户看到从最后一张切换到第一张的效果，
			// 为了达到那种在android系统设置中，屏幕停留在第一页还能向左看，
			// 在最后也能向右看的效果，我们给它极大的数字（系统允许最大值）
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the ImageViews returned by instantiateItem, so identity is enough.
			return arg0 == arg1;
		}

		/**
		 * Maps a virtual position onto an ad. For example, with 3 ads, position 301 gives ad 1.
		 * Each page gets the touch listener, so touching an image pauses rotation, and it gets a
		 * click listener bound to the ad index.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(getActivity());
			int len = advartes.size();
			if (advartes.get(position % len) != null) {
				WebUtil.loadImg(getActivity(), advartes.get(position % len).get(
						"img"), imageView, R.drawable.ic_normal_rectangle_more);

			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnTouchListener(new ImageOnTouchListener());
			imageView.setOnClickListener(new ImageOnClickListener(position
					% len));
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// 各个页面的destroy与instantiate一一对应
			container.removeView((View) object);

		}
	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Converts the virtual position to an ad index and moves the focused dot. For example,
		 * with 4 ads, position 302 gives myPosition 2: dot oldPosition goes back to the default
		 * look and dot 2 gets focus.
		 */
		@Override
		public void onPageSelected(int position) {
			int len = advartes.size();
			currentItem = position;
			myPosition = position % len;

			// 更新前一页的点
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_default);

			// 更新后一页的点
			dots.get(myPosition).setBackgroundResource(R.drawable.dot_focus);
			oldPosition = myPosition;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}

	/**
	 * imageView设置onTouch事件 ACTION_DOWN时停止使轮播 ACTION_UP时开启轮播
	 */
	public class ImageOnTouchListener implements View.OnTouchListener {
		/**
		 * Both the pager and every ad image use this listener. An ACTION_UP on the pager itself,
		 * or an ACTION_CANCEL on any of them, restarts auto-scroll.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Pressing the pager or an image stops rotation. Later ticks are dropped, because the
			// executor accepts no new work.
			case MotionEvent.ACTION_DOWN:
				// 停止轮播
				scheduledExecutorService.shutdown();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (v.getId() == viewPager.getId()
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					// A shut-down executor cannot be reused, so a new one is made. The first swap
					// comes pauseTime seconds after the gesture ends.
					scheduledExecutorService.shutdown();
					scheduledExecutorService = Executors
							.newSingleThreadScheduledExecutor();
					scheduledExecutorService.scheduleAtFixedRate(
							new ScrollTask(), pauseTime, pauseTime,
							TimeUnit.SECONDS);
				}
				break;
			}
			// Returning false leaves the event to the pager and image, so swiping and clicking
			// still work.
			return false;
		}
	}

	/**
	 * 实现广告条自动轮播
	 */
	@Override
	public void onStart() {
		// 当Activity显示出来后，每隔pauseTime秒切换一次图片显示
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first page turn comes pauseTime seconds after start, then one every pauseTime
		// seconds.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),
				pauseTime, pauseTime, TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	public void onStop() {
		// 当Fragment不显示的时候停止切换
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	/**
	 * Each tick advances one virtual page, for example 300 to 301, and the handler applies it.
	 * Locking on viewPager serializes ticks around currentItem.
	 */
	private class ScrollTask implements Runnable {
		public void run() {
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				currentItem++;
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}

	/**
	 * imageView设置onClicklistener监听
	 */
	public class ImageOnClickListener implements View.OnClickListener {
		/**
		 * y is the ad index (virtual position modulo ad count) captured when the page was built.
		 */
		Intent intent = null;
		Uri content_url = null;
		int y;

		public ImageOnClickListener(int y) {
			this.y = y;
		}

		@Override
		public void onClick(View v) {
			// An ad with a non-empty page id opens HouseActivity with that id. Otherwise its url
			// opens in WebActivity.
			String temp = advartes.get(y).get("id");
			if (temp != null && !temp.isEmpty()) {
				intent = new Intent(getActivity(), HouseActivity.class);
				intent.putExtra("id", temp);
			} else {
				intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("url", advartes.get(y).get("url"));
			}

			startActivity(intent);
		}
	}

	/**
	 * 获取广告图片
	 */
	private void getAdvartes() {
		// Ads are requested for the current user's id and village id.
		String url = "http://app.example/server/sincere2/psp/buildingad.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&cpcode="
				+ ApplicationController.getInstance().getUserInfo()
						.getVillageId();
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {

				// what == 0 is treated as success, with the response body in obj.
				if (msg.what == 0) {
					String data = msg.obj.toString();

					// The raw body is cached before parsing, so showAdvartes can rebuild the same
					// ads offline.
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("HOUSEGG", data);
					editor.commit();

					// A JSON error ends parsing silently. Any ads parsed before the bad element
					// are kept.
					advartes = new ArrayList<>();
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<>();
							map.put("id", json.getString("pageid"));
							map.put("img", json.getString("adpic"));
							map.put("url", json.getString("adurl"));
							advartes.add(map);
						}
					} catch (JSONException e) {
					}

				}

				// On a failed request advartes keeps its previous value. The banner is hidden if
				// that is null or empty.
				if (advartes != null && advartes.size() >= 1) {
					rl_advert.setVisibility(View.VISIBLE);
					initAdvertViewPager();
				} else {
					rl_advert.setVisibility(View.GONE);
				}
			};
		};
		WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	private void showAdvartes() {

		advartes = new ArrayList<>();
		try {
			// With nothing cached the default is "{}", which JSONArray rejects. The catch then
			// leaves advartes empty and the banner is hidden.
			JSONArray array = new JSONArray(sharedPreferences.getString(
					"HOUSEGG", new JSONObject().toString()));
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject json = array.getJSONObject(i);
				HashMap<String, String> map = new HashMap<>();
				map.put("id", json.getString("pageid"));
				map.put("img", json.getString("adpic"));
				map.put("url", json.getString("adurl"));
				advartes.add(map);
			}
		} catch (JSONException e) {
		}

		if (advartes != null && advartes.size() >= 1) {
			rl_advert.setVisibility(View.VISIBLE);
			initAdvertViewPager();
		} else {
			rl_advert.setVisibility(View.GONE);
		}

	}

	/**
	 * 获取列表
	 */
	private void getList() {
		String url = "http://app.example/server/sincere2/psp/curpophouse.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&cpcode="
				+ ApplicationController.getInstance().getUserInfo()
						.getVillageId();
		Log.d("asd_data", "1111");
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				Log.d("asd_data", "222");
				// On success, the body is cached under "HOUSE" and replaces the contents of the list
				// created by initData.
				if (msg.what == 0) {
					Log.d("asd_data", "3333");
					String data = msg.obj.toString();
					Log.d("asd_data", data);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("HOUSE", data);
					editor.commit();
					// Clears before parsing, so a bad element leaves only the rows parsed before
					// it.
					houses.clear();
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<>();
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
							houses.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				// houses is the list initData created, so the adapter is always notified. On a
				// failed request it shows the empty list initData left.
				if (houses != null) {
					Log.d("asd_data", "555");
					adapter.notifyDataSetChanged();
					Log.d("asd_data", "666");
				}
			};
		};
		WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	private void showlist() {
		try {
			// With nothing cached, "{}" is not a JSON array, so the exception is printed and no
			// rows are added.
			JSONArray array = new JSONArray(sharedPreferences.getString("HOUSE",
					new JSONObject().toString()));
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject json = array.getJSONObject(i);
				HashMap<String, String> map = new HashMap<>();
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
				// Appends without clearing, because initData has just supplied an empty list.
				houses.add(map);
			}
		} catch (JSONException e) {
			 e.printStackTrace();
		}
		if (houses != null) {
			Log.d("asd_data", "555");
			adapter.notifyDataSetChanged();
			Log.d("asd_data", "666");
		}

	}

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.iv_right:

				Intent intent = new Intent(getActivity(), HouseListActivity.class);
				startActivity(intent);

				break;

			// Listing one's own home for rent (type 0) or sale (type 1) needs both a login and a
			// bound property. Because && short-circuits, at most one prompt appears.
			case R.id.tv_ower_rent:
				if (isLogin()&&isBind()) {
					Intent intent1 = new Intent(getActivity(),
							HouseActivity.class);
					intent1.putExtra("type", 0);
					startActivity(intent1);
				}
				break;
			case R.id.tv_ower_sall:
				if (isLogin()&&isBind()) {
					Intent intent1 = new Intent(getActivity(),
							HouseActivity.class);
					intent1.putExtra("type", 1);
					startActivity(intent1);
				}
				break;

			// Renting (type 2) and buying (type 3) need only a login.
			case R.id.tv_rent:
				if (isLogin()) {
					Intent intent1 = new Intent(getActivity(),
							HouseActivity.class);
					intent1.putExtra("type", 2);
					startActivity(intent1);
				}
				break;

			case R.id.tv_buy:
				if (isLogin()) {
					Intent intent1 = new Intent(getActivity(),
							HouseActivity.class);
					intent1.putExtra("type", 3);
					startActivity(intent1);
				}
				break;

			default:
				break;
			}

		}
	};

private boolean isLogin(){
	// The user counts as logged out when there is no user info or its id is -1. The dialog's
	// confirm opens LoginActivity with isBack set. The method returns false at once, without
	// waiting for the dialog.
	if (ApplicationController.getInstance().getUserInfo()==null||ApplicationController.getInstance().getUserInfo().getId()==-1) {
		showAlertDialog("登录提示", "您尚未登录，请先登录！", new SweetAlertDialog.OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sDialog) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("isBack", true);
				startActivity(intent);
				sDialog.dismiss();
			}
		}, true);
		return false;
	}
return true;
}

public boolean isBind(){
	// Having no binds at all, null or empty, counts as unbound. Confirming the prompt opens
	// PropertyBindAddActivity.
	if (ApplicationController.getInstance().getBinds()==null||ApplicationController.getInstance().getBinds().size()==0) {
		showAlertDialog("物业绑定提示", "您尚未绑定物业，请先绑定！", new SweetAlertDialog.OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sDialog) {
				Intent intent = new Intent(getActivity(), PropertyBindAddActivity.class);
				startActivity(intent);
				sDialog.dismiss();
			}
		}, true);
		return false;
	}
	return true;
}

private void showAlertDialog(String title, String content,
		SweetAlertDialog.OnSweetClickListener clickListener,
		boolean isShowCancel) {
	// Cancel just dismisses the dialog. Confirm runs the caller's listener, which dismisses the
	// dialog itself after starting its activity.
	SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity());
	alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
	alertDialog.setTitleText(title);
	alertDialog.setContentText(content);
	alertDialog.showCancelButton(isShowCancel);
	alertDialog.setCancelText("取消");
	alertDialog
			.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					sDialog.dismiss();
				}
			});
	alertDialog.setConfirmClickListener(clickListener);
	alertDialog.show();
}

}
