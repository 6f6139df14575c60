/*
 * Builds the life-services tab. On each resume it fetches one JSON document, or reuses the copy
 * last saved in SharedPreferences when offline or when the request fails. It parses that document
 * into banner, featured, list-ad and service lists and binds each list to its view. showData
 * parses and caches, then showInitData fills the views and starts the discount request, whose
 * handler shows or hides the discount panel. The banner ViewPager reports endless pages and maps
 * each page to an ad by position modulo the ad count, while a single-thread scheduler started in
 * onStart advances it every pauseTime seconds.
 */
package com.eltador.aplan.activity.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.GoodsActivity;
import com.eltador.aplan.activity.GoodsListActivity;
import com.eltador.aplan.activity.HouseHomeActivity;
import com.eltador.aplan.activity.LifeWebActivity;
import com.eltador.aplan.activity.NavActivity;
import com.eltador.aplan.activity.SalesActivity;
import com.eltador.aplan.activity.adapter.HomeAdvertAdapter;
import com.eltador.aplan.activity.adapter.LifeActivityAdapter;
import com.eltador.aplan.activity.adapter.LifeListAdapter;
import com.eltador.aplan.activity.adapter.LifeServiceAdapter;
import com.eltador.aplan.activity.entity.GoodsType;
import com.eltador.aplan.util.FixedSpeedScroller;
import com.eltador.aplan.view.GridViewForScrollView;
import com.eltador.aplan.view.LinearLayoutForAdapter;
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

/**
 * 服务列表
 */
public class LifeFragment extends Fragment {

	/**
	 * Holds the "LDATA_INFO" preferences; its "DATA_INFO" key caches the last JSON document
	 * fetched by initData, so the tab can be drawn offline.
	 */
	private SharedPreferences sharedPreferences;

	/**
	 * aDatas, cDatas, datas and sDatas are replaced with new lists on every showData call, so
	 * click listeners read the latest parse by index; aDatas comes from "topad" and drives the
	 * banner pager.
	 */
	private ArrayList<HashMap<String, String>> aDatas;// 广告数据
	/**
	 * Filled from the single "lvyouad" and "cookad" objects, so it holds zero, one or two entries.
	 */
	private ArrayList<HashMap<String, String>> cDatas;// 精选数据
	/**
	 * Only the servlist entries whose isshow is 1; the service grid click handler indexes it
	 * directly by grid position.
	 */
	private ArrayList<HashMap<String, String>> sDatas;// 服务数据

	/**
	 * Filled from the "tuanad" array and shown in lv_list; a row's position is its index into this
	 * list.
	 */
	private ArrayList<HashMap<String, String>> datas;// 广告数据

	/**
	 * Null until the discount request returns; a parse failure leaves it empty, which hides
	 * ll_activity.
	 */
	private ArrayList<HashMap<String, String>> activityDatas;// 活动数据

	private HomeAdvertAdapter adapter;// 广告数组适配器

	private LifeServiceAdapter sAdapter;

	private LifeListAdapter cAdapter;

	private LifeActivityAdapter activityAdapter;// 活动数组适配器

	// 轮播广告控件
	private RelativeLayout rl_advert;
	private LinearLayout ll_dot;
	private ViewPager viewPager;

	private LinearLayout ll_activity;// 限时折扣
	private LinearLayout ll_center;// 精选

	private TextView tv_tag1;// 类别
	private TextView tv_tag2;
	private TextView tv_tag3;
	private TextView tv_tag4;

	private GridViewForScrollView gv_service;
	private ListViewForScrollView lv_list;// 广告列表


	/**
	 * One dot view per banner ad, in ad order; onPageSelected indexes it with the page position
	 * modulo the ad count.
	 */
	private List<View> dots;

	/**
	 * Starts at 300 so the user can swipe backwards at once; with 3 ads, page 300 maps to ad 300 %
	 * 3 = 0, so the first ad shows first.
	 */
	private int currentItem = 300;// 初始位置

	/**
	 * In seconds; used both as the initial delay and as the period of ScrollTask.
	 */
	private int pauseTime = 5;// 广告停留间隔时间

	private FixedSpeedScroller mScroller;

	/**
	 * Index of the ad whose dot is highlighted; reset to 0 each time the pager is rebuilt.
	 */
	private int oldPosition = 0;
	private int myPosition = 0;

	/**
	 * Recreated in onStart and after each touch release; shutting it down is how auto-scroll
	 * pauses.
	 */
	private ScheduledExecutorService scheduledExecutorService;// 自动轮播

	/**
	 * Created on the main thread, so it runs there; ScrollTask only posts an empty message, which
	 * keeps all ViewPager calls on the UI thread.
	 */
	private Handler handler = new Handler() {// 处理自动轮播传送过来的数据
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};

	/**
	 * Runs on the scheduler thread: it advances currentItem by one and asks the handler to move
	 * the pager there, so each tick shows the next ad.
	 */
	private class ScrollTask implements Runnable {
		public void run() {
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				currentItem = currentItem + 1;
				handler.obtainMessage().sendToTarget();
			}
		}
	}



	/**
	 * Only finds views and wires listeners; no data is loaded here because onResume calls initData
	 * afterwards.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_life, container, false);
		rl_advert = (RelativeLayout) view.findViewById(R.id.rl_advert);
		ll_dot = (LinearLayout) view.findViewById(R.id.ll_dot);
		viewPager = (ViewPager) view.findViewById(R.id.vp_advert);
		tv_tag1 = (TextView) view.findViewById(R.id.tv_market_tag1);
		tv_tag1.setOnClickListener(click);
		tv_tag2 = (TextView) view.findViewById(R.id.tv_market_tag2);
		tv_tag2.setOnClickListener(click);
		tv_tag3 = (TextView) view.findViewById(R.id.tv_market_tag3);
		tv_tag3.setOnClickListener(click);
		tv_tag4 = (TextView) view.findViewById(R.id.tv_market_tag4);
		tv_tag4.setOnClickListener(click);
		gv_service = (GridViewForScrollView) view.findViewById(R.id.gv_service);
		gv_service.setFocusable(false);
		gv_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Entries without a url open a native screen: id "9" goes to HouseHomeActivity and
				// any other id goes to GoodsListActivity with id and name. Entries with a url open
				// in LifeWebActivity.
				HashMap<String, String> map = sDatas.get(position);

				String temp = map.get("url");
				if (temp == null || temp.isEmpty()) {
					if ("9".equals(map.get("id"))) {
						Intent intent = new Intent(getActivity(), HouseHomeActivity.class);
						startActivity(intent);
					}else {
						Intent intent = new Intent(getActivity(), GoodsListActivity.class);
						intent.putExtra("id", map.get("id"));
						intent.putExtra("name", map.get("name"));
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(getActivity(), LifeWebActivity.class);
					// The host activity must be a NavActivity here; its isPay flag is passed on as
					// isShow.
					intent.putExtra("isShow",((NavActivity) getActivity()).isPay);
					intent.putExtra("url", temp);
					intent.putExtra("title", map.get("name"));
					startActivity(intent);
				}
			}
		});

		ll_center = (LinearLayout) view.findViewById(R.id.ll_center);

		ll_activity = (LinearLayout) view.findViewById(R.id.ll_activity);
		// Hidden until the discount request returns at least one item.
		ll_activity.setVisibility(View.GONE);

		lv_list = (ListViewForScrollView) view.findViewById(R.id.lv_list);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;

				// An ad with an empty or missing id is a web link; otherwise the id names a goods
				// item, which opens in GoodsActivity.
				String temp = datas.get(position).get("id");
				if (temp == null || temp.isEmpty()) {
					intent = new Intent(getActivity(), LifeWebActivity.class);
					intent.putExtra("isShow",((NavActivity) getActivity()).isPay);
					intent.putExtra("url", datas.get(position).get("url"));
					intent.putExtra("title", "A生活");
				} else {
					intent = new Intent(getActivity(), GoodsActivity.class);
					intent.putExtra("id", temp);
					intent.putExtra("num", "0");
				}
				startActivity(intent);

			}
		});
		lv_list.setFocusable(false);
		// Mode 0 is Context.MODE_PRIVATE.
		sharedPreferences = getActivity().getSharedPreferences("LDATA_INFO", 0);

		// Goods types are shared app-wide through ApplicationController. The request repeats on
		// each onCreateView until one response parses, because a failure leaves the field null.
		if (ApplicationController.getInstance().goodsTypes == null) {
			getGoodsType();
		}

		return view;

	}

	public void onPause() {
		super.onPause();
		StatService.onPause(LifeFragment.this);
	}

	public void onResume() {
		super.onResume();
		// Reloading here means every return to the tab refetches the data and rebuilds the banner
		// and lists.
		initData();
		StatService.onResume(LifeFragment.this);
	}

	/**
	 * 加载数据
	 */
	public void initData() {
		// Offline, the cached JSON is shown directly; if nothing was cached, the default "{}"
		// lacks "isnopay", so parsing stops at once and every list stays empty.
		if (WebUtil.checkNetworkState(getActivity())) {

			String url = "http://app.host.example/server/sincere2/" + "psp/tuanad.jsp?" + "memberid=" + ApplicationController.getInstance().getUserInfo().getId()
					+ "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId();

			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					// The response may arrive after the fragment was detached; without this check
					// the NavActivity casts and view updates in showData would run against a null
					// activity.
					if (getActivity() == null) {
						return;
					}
					// A what of 0 means the request succeeded and obj holds the body; any other
					// value falls back to the cached copy without saving it again.
					if (msg.what == 0) {
						showData(msg.obj.toString(), true);
					} else {
						showData(sharedPreferences.getString("DATA_INFO", new JSONObject().toString()), false);
					}
				}
			};
			WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, true);
		} else {
			showData(sharedPreferences.getString("DATA_INFO", new JSONObject().toString()), false);
		}

	}

	/**
	 * Parsing is sequential and any JSONException ends it: lists parsed before the failing key
	 * keep their items, later ones stay empty, and showInitData runs either way.
	 */
	private void showData(String data, boolean isSave) {
		if (isSave) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("DATA_INFO", data);
			// commit writes synchronously before parsing starts, so even an unparsable response
			// replaces the cache.
			editor.commit();
			
		}
		aDatas = new ArrayList<HashMap<String, String>>();
		cDatas = new ArrayList<HashMap<String, String>>();
		datas = new ArrayList<HashMap<String, String>>();
		sDatas = new ArrayList<HashMap<String, String>>();
		try {
			JSONObject json = new JSONObject(data);

			
			// An isnopay of "1" sets the host's isPay to true and any other value sets it to
			// false; the web screens later receive it as isShow.
			if ("1".equals(json.getString("isnopay"))) {
				((NavActivity)getActivity()).isPay(true);
			}else {
				((NavActivity)getActivity()).isPay(false);
			}
			
			
			JSONArray array = json.getJSONArray("topad");
			HashMap<String, String> map;
			JSONObject jjson;
			int len = array.length();
			for (int i = 0; i < len; i++) {
				jjson = array.getJSONObject(i);
				map = new HashMap<String, String>();
				map.put("img", jjson.getString("adpic"));
				map.put("id", jjson.getString("billid"));
				map.put("url", jjson.getString("adurl"));
				aDatas.add(map);
			}

			array = json.getJSONArray("topmod");
			len = array.length();
			// Only four tag views exist, so extra categories are ignored; with fewer than four
			// entries the remaining tags keep their previous text and tag.
			if(len > 4){
				len = 4;
			}
			for (int i = 0; i < len; i++) {
				jjson = array.getJSONObject(i);
				if (i == 0) {
					tv_tag1.setText(jjson.getString("modname"));
					tv_tag1.setTag(jjson.getString("modid"));
				} else if (1 == i) {
					tv_tag2.setText(jjson.getString("modname"));
					tv_tag2.setTag(jjson.getString("modid"));
				} else if (2 == i) {
					tv_tag3.setText(jjson.getString("modname"));
					tv_tag3.setTag(jjson.getString("modid"));
				} else {
					tv_tag4.setText(jjson.getString("modname"));
					tv_tag4.setTag(jjson.getString("modid"));
				}

			}

			JSONObject tempJson = json.getJSONObject("lvyouad");
			// An object whose billid is null or absent is skipped, so cDatas keeps the order
			// lvyouad, then cookad, minus any skipped entry.
			if (!tempJson.isNull("billid")) {
				map = new HashMap<String, String>();
				map.put("img", tempJson.getString("adpic"));
				map.put("content", tempJson.getString("adtitle"));
				map.put("id", tempJson.getString("billid"));
				map.put("url", tempJson.getString("adurl"));
				cDatas.add(map);
			}

			tempJson = json.getJSONObject("cookad");
			if (!tempJson.isNull("billid")) {
				map = new HashMap<String, String>();
				map.put("img", tempJson.getString("adpic"));
				map.put("content", tempJson.getString("adtitle"));
				map.put("id", tempJson.getString("billid"));
				map.put("url", tempJson.getString("adurl"));
				cDatas.add(map);
			}

			array = json.getJSONArray("tuanad");
			len = array.length();
			for (int i = 0; i < len; i++) {
				jjson = array.getJSONObject(i);
				map = new HashMap<String, String>();
				map.put("img", jjson.getString("adpic"));
				map.put("id", jjson.getString("billid"));
				map.put("url", jjson.getString("adurl"));
				datas.add(map);
			}

			array = json.getJSONArray("servlist");
			len = array.length();
			for (int i = 0; i < len; i++) {
				jjson = array.getJSONObject(i);
				// getInt throws if isshow is missing or not numeric, and that ends the whole
				// parse.
				if (1 == jjson.getInt("isshow")) {
					map = new HashMap<String, String>();
					map.put("img", jjson.getString("modpic"));
					map.put("name", jjson.getString("modname"));
					map.put("dis", jjson.getString("modspec"));
					map.put("id", jjson.getString("modid"));
					map.put("url", jjson.getString("modurl"));
					sDatas.add(map);
				}

			}
			
		} catch (JSONException e) {
		}
		showInitData();

	}

	/**
	 * Binds the freshly parsed lists, then starts the discount request, so every data reload also
	 * refreshes the discount panel.
	 */
	private void showInitData() {

		initAdvertViewPager();

		// 服务
		sAdapter = new LifeServiceAdapter(getActivity(), sDatas);
		gv_service.setAdapter(sAdapter);

		// 精选
		ll_center.removeAllViews();
		ImageView iv_img;
		TextView tv_content;
		HashMap<String, String> map;
		
		
		int len = cDatas.size();
		
		for (int i = 0; i < len; i++) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_lifelist, null);
			iv_img = (ImageView) view.findViewById(R.id.iv_img);
			tv_content = (TextView) view.findViewById(R.id.tv_content);
			map = cDatas.get(i);
			
			WebUtil.loadImg(getActivity(), map.get("img"), iv_img, R.drawable.ic_normal_rectangle_more);
			tv_content.setText(map.get("content"));
			// The row index is stored as its tag so the click listener can look the item up in
			// cDatas.
			view.setTag(i);
			ll_center.addView(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					Intent intent;

					String temp = cDatas.get(position).get("id");
					if (temp == null || temp.isEmpty()) {
						intent = new Intent(getActivity(), LifeWebActivity.class);
						intent.putExtra("url", cDatas.get(position).get("url"));
						intent.putExtra("isShow",((NavActivity) getActivity()).isPay);
						intent.putExtra("title", "A生活");
					} else {
						intent = new Intent(getActivity(), GoodsActivity.class);
						intent.putExtra("id", temp);
						intent.putExtra("num", "0");
					}
					startActivity(intent);
				}
			});

		}

		// 广告列表
		adapter = new HomeAdvertAdapter(getActivity(), datas);
		lv_list.setAdapter(adapter);

		getActivitys();

	}

	/**
	 * 初始化ViewPager广告
	 */
	private void initAdvertViewPager() {
		// Creates one dot per ad, installs the looping adapter at currentItem, and swaps in
		// FixedSpeedScroller through reflection. With no ads the adapter is cleared instead, so
		// instantiateItem never runs.
		dots = new ArrayList<View>();
		oldPosition = 0;
		int len = aDatas.size();
		if (len >= 1) {
			int dotSize = 0;
			// getResources needs an attached fragment; when detached, the dots get size 0.
			if (isAdded()) {
				dotSize = getResources().getDimensionPixelSize(R.dimen.v_dot_size);
			}

			// Old dots are removed and dots is a new list, so the dot count matches the current ad
			// count.
			ll_dot.removeAllViews();
			for (int i = 0; i < len; i++) {
				View v_dot = new View(getActivity());
				v_dot.setLayoutParams(new ViewGroup.LayoutParams(dotSize, dotSize));
				v_dot.setBackgroundResource(R.drawable.dot_default);
				ll_dot.addView(v_dot);
				dots.add(v_dot);
			}
			viewPager.setOffscreenPageLimit(3);
			viewPager.setAdapter(new MyPagerAdapter());// 设置适配器
			// currentItem keeps its last value across reloads, so the banner resumes near where it
			// was rather than at 300.
			viewPager.setCurrentItem(currentItem, true);// 开始位置
			viewPager.setOnPageChangeListener(new MyPageChangeListener());

			viewPager.setOnTouchListener(new ImageOnTouchListener());// 监听拖动事件
			// 设置广告切换速度
			try {
				// mScroller is a private ViewPager field; if it cannot be found or set, the
				// exception is printed and the default scroll speed stays.
				Field mField = ViewPager.class.getDeclaredField("mScroller");
				mField.setAccessible(true);
				mScroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
				mField.set(viewPager, mScroller);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} else {
			viewPager.setAdapter(null);
		}

	}

	@Override
	public void onStart() {

		// A new executor on every start, because onStop shuts the previous one down and a
		// shut-down executor cannot be reused; the first tick comes pauseTime seconds later.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), pauseTime, pauseTime, TimeUnit.SECONDS);

		super.onStart();
	}

	/**
	 * Shows the panel only when at least one item parsed; the inner list forwards its clicks to
	 * ll_activity, so a tap anywhere in the panel opens SalesActivity through the shared click
	 * listener.
	 */
	private void showActivity() {
		if (activityDatas != null && activityDatas.size() > 0) {
			ll_activity.setVisibility(View.VISIBLE);
			ll_activity.setOnClickListener(click);

			LinearLayoutForAdapter llf_activity = (LinearLayoutForAdapter) ll_activity.findViewById(R.id.llf_activity);
			llf_activity.setOnclickLinstener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ll_activity.performClick();
				}
			});
			activityAdapter = new LifeActivityAdapter(getActivity(), activityDatas);
			llf_activity.setAdapter(activityAdapter);

		} else {
			ll_activity.setVisibility(View.GONE);
		}

	}

	private void getActivitys() {
		// Requests the discount list with act=0; the raw body is kept as ll_activity's tag, and a
		// failed request leaves the panel as it was.
		String url = "http://app.host.example/server/sincere2/" + "psp/discountbill.jsp" + "?memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&cpcode="
				+ ApplicationController.getInstance().getUserInfo().getVillageId() + "&act=0";

		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();

					ll_activity.setTag(data);
					activityDatas = new ArrayList<HashMap<String, String>>();

					try {
						HashMap<String, String> map;
						JSONObject jjson;

						JSONArray array = new JSONArray(data);
						int len = array.length();

						for (int i = 0; i < len; i++) {
							jjson = array.getJSONObject(i);
							map = new HashMap<String, String>();
							map.put("img", jjson.getString("indexpic"));
							map.put("content", jjson.getString("billtitle"));
							map.put("price", jjson.getString("discprice"));
							map.put("oprice", jjson.getString("perprice"));
							activityDatas.add(map);
						}

					} catch (JSONException e) {
						// Clearing keeps items parsed before the error from showing, so
						// showActivity hides the panel.
						activityDatas.clear();
					}
					showActivity();
				}
			}
		};
		WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, true);

	}

	@Override
	public void onStop() {
		// Stops auto-scroll while the fragment is not started; onStart creates a fresh scheduler.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	// 轮播广告适配器，页数近乎无限，按广告数取模循环显示
	public class MyPagerAdapter extends PagerAdapter {
		/**
		 * Integer.MAX_VALUE pages let the pager keep moving without reaching an end;
		 * instantiateItem maps page p to ad p % aDatas.size().
		 */
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(getActivity());
			int len = aDatas.size();
			

			// Example: with 4 ads, page 301 shows ad 301 % 4 = 1, and its click listener is bound
			// to index 1.
			if (aDatas.get(position % len) != null) {
				WebUtil.loadImg(getActivity(), aDatas.get(position % len).get("img"), imageView, R.drawable.ic_normal_rectangle_more);
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each image gets the same pause-on-touch listener as the pager itself.
			imageView.setOnTouchListener(new ImageOnTouchListener());// 监听图片上的触摸时间
			imageView.setOnClickListener(new ImageOnClickListener(position % len));// 图片格子的点击事件
			container.addView(imageView);
			return imageView;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	// 图片格子的点击事件
	public class ImageOnClickListener implements View.OnClickListener {
		/**
		 * y is the ad index, already reduced modulo the ad count; aDatas is read at click time, so
		 * the click uses whatever list is current then.
		 */
		Intent intent = null;
		Uri content_url = null;

		int y;

		public ImageOnClickListener(int y) {
			this.y = y;
		}

		public void onClick(View v) {
			String temp = aDatas.get(y).get("id");
			if (temp == null || temp.isEmpty()) {
				intent = new Intent(getActivity(), LifeWebActivity.class);
				intent.putExtra("url", aDatas.get(this.y).get("url"));
				intent.putExtra("isShow",((NavActivity) getActivity()).isPay);
				intent.putExtra("title", "A生活");
			} else {
				intent = new Intent(getActivity(), GoodsActivity.class);
				intent.putExtra("id", temp);
				intent.putExtra("num", "0");
			}
			startActivity(intent);
		}
	}

	// 图片轮播监听事件
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int position, float arg1, int arg2) {
		}

		/**
		 * Moves the highlight from the previous ad's dot to the new one and syncs currentItem, so
		 * the next timer tick continues from a page the user swiped to. Example: with 3 ads, page
		 * 302 highlights dot 2.
		 */
		public void onPageSelected(int position) {
			int len = aDatas.size();
			currentItem = position;
			myPosition = position % len;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_default);
			dots.get(myPosition).setBackgroundResource(R.drawable.dot_focus);
			oldPosition = myPosition;
		}
	}

	// 按住广告不放...
	public class ImageOnTouchListener implements View.OnTouchListener {
		/**
		 * Pressing a banner shuts the scheduler down. Lifting or cancelling starts a new one with
		 * the full pauseTime delay. Returning false lets the pager and the image still handle the
		 * event for swipes and clicks.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				scheduledExecutorService.shutdown();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Restarts only a stopped scheduler, so repeated up events do not stack a second
				// one.
				if (scheduledExecutorService.isShutdown()) {
					scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
					scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), pauseTime, pauseTime, TimeUnit.SECONDS);
				}
				break;

			}
			return false;
		}
	}

	/**
	 * Shared by the four tag views and ll_activity; a tag view whose tag was never set does
	 * nothing when tapped.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {

			case R.id.tv_market_tag1:
				if (tv_tag1.getTag() != null) {
					intent = new Intent(getActivity(), GoodsListActivity.class);
					intent.putExtra("id", tv_tag1.getTag().toString());
					intent.putExtra("name", tv_tag1.getText().toString());
					startActivity(intent);
				}
				break;
			case R.id.tv_market_tag2:
				if (tv_tag2.getTag() != null) {
					intent = new Intent(getActivity(), GoodsListActivity.class);
					intent.putExtra("id", tv_tag2.getTag().toString());
					intent.putExtra("name", tv_tag2.getText().toString());
					startActivity(intent);
				}
				break;
			case R.id.tv_market_tag3:
				if (tv_tag3.getTag() != null) {
					intent = new Intent(getActivity(), GoodsListActivity.class);
					intent.putExtra("id", tv_tag3.getTag().toString());
					intent.putExtra("name", tv_tag3.getText().toString());
					startActivity(intent);
				}
				break;
			case R.id.tv_market_tag4:
				if (tv_tag4.getTag() != null) {
					intent = new Intent(getActivity(), GoodsListActivity.class);
					intent.putExtra("id", tv_tag4.getTag().toString());
					intent.putExtra("name", tv_tag4.getText().toString());
					startActivity(intent);
				}
				break;


			case R.id.ll_activity:
				intent = new Intent(getActivity(), SalesActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	private void getGoodsType() {
		// Fetches the category tree and stores it in ApplicationController.goodsTypes. Each top
		// entry becomes a GoodsType, and when hassub is "1" its sublist entries become children. A
		// non-empty sublist also calls setChild(false) on the parent.
		String url = "http://app.host.example/server/sincere2/" + "psp/servlist.jsp?" + "memberid=" + ApplicationController.getInstance().getUserInfo().getId()
				+ "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId();
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					
					ArrayList<GoodsType> goodsTypes = new ArrayList<GoodsType>();
					
					int kindId, tId;
					String tName;
					String url;
					String img ;
				
					GoodsType goodsType,child;
					
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						
						JSONObject jjson;
						for (int i = 0; i < len; i++) {
							jjson = array.getJSONObject(i);
							
							kindId = jjson.getInt("modflag");
							tId = jjson.getInt("modid");
							tName = jjson.getString("modname");
							url = jjson.getString("modurl");
							img = jjson.getString("modpic");
							goodsType = new GoodsType(kindId, tId, tName, url, img, true, null);
							
							if ("1".equals(jjson.getString("hassub"))) {
								ArrayList<GoodsType> childs = new ArrayList<GoodsType>();
								
								JSONArray jArray = jjson.getJSONArray("sublist");
								
								int jlen = jArray.length();
								if (jlen > 0) {
									goodsType.setChild(false);
								}
								
								for (int j = 0; j < jlen; j++) {
									// jjson is reused for the child objects; the parent's values
									// were already copied into goodsType, so reassigning it does
									// not affect the parent.
									jjson = jArray.getJSONObject(j);
									
									kindId = jjson.getInt("subflag");
									tId = jjson.getInt("subid");
									tName = jjson.getString("subname");
									url = jjson.getString("suburl");
									img = jjson.getString("subpic");
									
									child = new GoodsType(kindId, tId, tName, url, img, true, null);
									childs.add(child);
								}
								goodsType.setChilds(childs);
							}
							
							goodsTypes.add(goodsType);
						}
						// Assigned only after the whole array parses, so any JSONException
						// discards the tree and the field stays as it was.
						ApplicationController.getInstance().goodsTypes = goodsTypes;
					} catch (JSONException e) {
					}
				}
			}
		};
		WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, true);

	}
}
