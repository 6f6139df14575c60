/*
 * Shows a discover screen: a header with an auto-rotating advert carousel and entry buttons, above
 * a two-column list of topics, activities and stars loaded from the server one page at a time.
 * onCreateView wires the views and calls initData, which requests base data and attaches the
 * adapter. onResume reloads page 1 through getListData, and showData parses each response into the
 * shared datas list. showData parses the carousel adverts once and keeps the first page in
 * SharedPreferences for offline starts. A scheduled task advances currentItem off the main thread
 * and posts to a Handler that moves the ViewPager, and touching the carousel pauses the task.
 */
package com.eltador.aplan.activity.fragment;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.ActivitiesActivity;
import com.eltador.aplan.activity.ActivitiesInfoActivity;
import com.eltador.aplan.activity.DynamicsActivity;
import com.eltador.aplan.activity.DynamicsListActivity;
import com.eltador.aplan.activity.StarActivity;
import com.eltador.aplan.activity.StarHomeActivity;
import com.eltador.aplan.activity.WebActivity;
import com.eltador.aplan.activity.adapter.DisWaterAdapter;
import com.eltador.aplan.util.FixedSpeedScroller;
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

public class DiscoverFragment extends Fragment {

	private RelativeLayout rl_advert;
	/** 顶部广告轮播图 **/
	private ViewPager viewPager;
	private LinearLayout ll_dot;
	private List<View> dots;
	/**
	 * Starts at 300 so the carousel opens far from index 0 of its near-endless page count, letting
	 * the user swipe backwards too; pages map to adverts by position % size. It is volatile
	 * because the timer thread writes it and the main thread reads it.
	 */
	private volatile int currentItem = 300;
	/**
	 * Seconds between automatic advances, also used as the delay before the first one.
	 */
	private int pauseTime = 5;
	/**
	 * Index in dots of the dot that is highlighted now, so it can be reset when another page is
	 * selected.
	 */
	private int oldPosition = 0;
	private int myPosition = 0;
	// 在主线程切换轮播图页面
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Reads currentItem when the message is handled, so the pager jumps to the latest
			// value ScrollTask wrote.
			viewPager.setCurrentItem(currentItem);
		};
	};
	private ScheduledExecutorService scheduledExecutorService;
	private FixedSpeedScroller mScroller;

	/**
	 * Page size sent as recnum; a response with fewer items than this marks the last page.
	 */
	private int number = 6;
	/**
	 * One-based page number; reset to 1 whenever the list is rebuilt.
	 */
	private int page = 1;
	/**
	 * Sent as act; 0 and 1 follow the newest/hot tabs.
	 */
	private int flag = 0;
	/**
	 * Counts list requests so a response can tell whether a newer request has replaced it.
	 */
	private int listReq = 0;
	/** 最新-0，热门-1 **/
	private TextView tv_new;
	private TextView tv_hot;
	/** 是否是最后一页 **/
	public boolean isAll = false;
	/** 数据是否加载完 **/
	public boolean isLoadFinish = false;

	private TextView tv_state;
	private TextView tv_activity;
	private TextView tv_star;
	private TextView tv_near;

	/**
	 * Holds the JSON of the last server page 1 under the key DATA_INFO.
	 */
	private SharedPreferences sharedPreferences;// 数据缓存

	private MultiColumnListView lv_list;
	private View footer;
	private DisWaterAdapter adapter;
	/**
	 * Star description from base data, passed to StarActivity; null until that response arrives.
	 */
	private String des;
	/** 顶部轮播图数据 **/
	private ArrayList<HashMap<String, String>> aDatas;
	/** 数据 **/
	private ArrayList<HashMap<String, String>> datas;

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Header and footer are added here, before initData attaches the adapter; the header takes
		// list position 0.
		View view = inflater.inflate(R.layout.fragment_discover, container,
				false);

		lv_list = (MultiColumnListView) view.findViewById(R.id.lv_list);
		View head = LayoutInflater.from(getActivity()).inflate(
				R.layout.head_diswater, null); // 头布局
		lv_list.addHeaderView(head);
		footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_listfoot, null); // 尾布局
		lv_list.addFooterView(footer);
		footer.setVisibility(View.GONE);

		rl_advert = (RelativeLayout) head.findViewById(R.id.rl_advert);
		ll_dot = (LinearLayout) head.findViewById(R.id.ll_dot);
		viewPager = (ViewPager) head.findViewById(R.id.vp_advert);

		tv_new = (TextView) head.findViewById(R.id.tv_new);
		tv_new.setOnClickListener(click);
		tv_hot = (TextView) head.findViewById(R.id.tv_hot);
		tv_hot.setOnClickListener(click);
		tv_state = (TextView) head.findViewById(R.id.tv_state);
		tv_state.setOnClickListener(click);
		tv_activity = (TextView) head.findViewById(R.id.tv_activity);
		tv_activity.setOnClickListener(click);
		tv_star = (TextView) head.findViewById(R.id.tv_star);
		tv_star.setOnClickListener(click);
		tv_near = (TextView) head.findViewById(R.id.tv_near);
		tv_near.setOnClickListener(click);

		sharedPreferences = getActivity().getSharedPreferences("DDATA_INFO",
				Context.MODE_PRIVATE);

		initData();
		return view;
	}

	/** 初始化数据 **/
	private void initData() {
		// The base data request runs asynchronously and only fills des and the entry views' tags.
		// datas is shared with the adapter, so changing it and calling notifyDataSetChanged
		// refreshes the list.
		getBaseData();
		datas = new ArrayList<HashMap<String, String>>();
		adapter = new DisWaterAdapter(getActivity(), datas);
		lv_list.setAdapter(adapter);

		lv_list.setOnScrollListener(new ScrollListener());
		lv_list.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {
				// 位置0是表头（轮播图和入口），不是列表项
				if (position == 0) {
					return;
				}
				// Shifts past the header, so list position 1 maps to datas index 0.
				position--;
				// A missing or non-numeric type makes parseInt throw, leaving -1, so the switch
				// opens nothing.
				int tId = -1;
				try {
					tId = Integer.parseInt(datas.get(position).get("tId"));
				} catch (NumberFormatException e) {
				}
				Intent intent = null;
				// point carries the starjf value that getBaseData stored as a tag, or "x" if that
				// response has not arrived.
				String point = "x";
				if (tv_star.getTag() != null) {
					point = tv_star.getTag().toString();
				}
				switch (tId) {
				case 0:
					// 话题
					intent = new Intent(getActivity(), DynamicsActivity.class);
					intent.putExtra("id", datas.get(position).get("id"));
					intent.putExtra("point", point);
					break;
				case 1:
					// 活动
					intent = new Intent(getActivity(),
							ActivitiesInfoActivity.class);
					intent.putExtra("id", datas.get(position).get("id"));
					intent.putExtra("point", point);
					break;
				case 2:
					// 明星
					intent = new Intent(getActivity(), StarHomeActivity.class);
					intent.putExtra("point", point);
					intent.putExtra("id", datas.get(position).get("id"));
					break;
				default:
					break;
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Restores the tab highlight from flag, since the views may have been rebuilt.
		if (0 == flag) {
			tv_new.setSelected(true);
			tv_hot.setSelected(false);
		} else {
			tv_new.setSelected(false);
			tv_hot.setSelected(true);
		}

		// Adverts survive in the field while the views are new, so the carousel is rebuilt without
		// a new request.
		if (aDatas != null) {
			initAdvertViewPager();
		}

		// Each resume reloads from page 1, which clears the list.
		page = 1;
		getListData();
	}

	/** 加载列表数据 **/
	private void getListData() {
		// Example: tapping hot while newest page 1 is loading makes req 2; the response for req 1
		// then finds listReq 2 and is dropped.
		final int req = ++listReq;
		// The cache is used only for page 1 with no network. With nothing cached, the "{}" default
		// has no indeximg, so showData catches the JSONException and shows an empty list. On this
		// path isLoadFinish keeps its previous value.
		if (!WebUtil.checkNetworkState(getActivity()) && 1 == page) {
			datas.clear();
			showData(
					sharedPreferences.getString("DATA_INFO",
							(new JSONObject()).toString()), false);
		} else {
			// Blocks onScroll from requesting another page until this response is handled.
			isLoadFinish = false;
			String url = "http://server.example/server/sincere2/shequ/shequindex.jsp"
					+ "?memberid="
					+ ApplicationController.getInstance().getUserInfo().getId()
					+ "&recnum="
					+ number
					+ "&curpage="
					+ page
					+ "&act="
					+ flag
					+ "&cpcode="
					+ ApplicationController.getInstance().getUserInfo()
							.getVillageId();
			Handler handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					if (req != listReq) {
						return;
					}
					// Only what 0 carries data; other results just end the loading state, leaving
					// the list as it was.
					if (msg.what == 0) {
						showData(msg.obj.toString(), true);
					}
					isLoadFinish = true;
				}
			};
			// Page 1 empties the list and refreshes it before the request, so items from the
			// previous tab vanish at once; later pages append.
			if (page == 1) {
				datas.clear();
				adapter.notifyDataSetChanged();
				WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, true);
			} else {
				WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, false);
			}
		}
	}

	/**
	 * 展示数据
	 * 
	 * @param data
	 * @param isSave
	 *            {是否缓存数据}
	 */
	private void showData(String data, boolean isSave) {
		// Only a page 1 response from the server is cached; cached data is shown with isSave false
		// and is not written back.
		if (1 == page && isSave) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("DATA_INFO", data);
			editor.commit();
		}
		try {
			JSONObject pJson = new JSONObject(data);
			// Adverts are parsed from the first response that yields them and then kept, so later
			// responses' indeximg is ignored. If indeximg is missing, the exception also skips
			// indexitem and aDatas stays null.
			if (aDatas == null) {
				JSONArray array = pJson.getJSONArray("indeximg");
				aDatas = new ArrayList<HashMap<String, String>>();
				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject json = array.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", json.getString("adid")); // 广告ID
					map.put("tId", json.getString("adtype"));// 广告类型 （0.话题
																// 1.活动 2.明星）
					map.put("img", json.getString("adpic")); // 广告图片
					map.put("url", json.getString("adurl")); // 网址
					aDatas.add(map);
				}
				initAdvertViewPager();
			}

			JSONArray array = pJson.getJSONArray("indexitem");
			int len = array.length();
			// Example: with number 6, a page of 4 items sets isAll. A full page of 6 leaves it
			// false, so one more request may come back empty.
			if (len< number) {
				isAll = true;
			} else {
				isAll = false;
			}
			for (int i = 0; i < len; i++) {
				JSONObject json = array.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", json.getString("id")); // ID
				map.put("tId", json.getString("typeid"));// 类型
															// （0.话题 1.活动 2.明星）
				map.put("img", json.getString("img")); // 图片
				map.put("content", json.getString("content")); // 描述
				map.put("num", json.getString("num"));
				datas.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs even after a parse failure, so a cleared page 1 is still redrawn.
		adapter.notifyDataSetChanged();
	}

	/** 加载基础数据（点赞，明星等） **/
	private void getBaseData() {
		// Fills des and the tags on the entry views. The same starjf value goes on three views and
		// is later sent as the point extra. On failure the tags stay null and the click handlers
		// fall back to defaults.
		String url = "http://server.example/server/sincere2/shequ/shequdata.jsp"
				+ "?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&cpcode="
				+ ApplicationController.getInstance().getUserInfo()
						.getVillageId();
		Handler handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						des = json.getString("starspec");
						tv_state.setTag(json.getString("starjf"));
						tv_activity.setTag(json.getString("starjf"));
						tv_star.setTag(json.getString("starjf"));
						
						// This URL is opened in WebActivity when the nearby entry is tapped.
						tv_near.setTag(json.getString("buzsurl"));
						
					} catch (JSONException e) {
					}
				}
			}
		};
		WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Without the buzsurl tag the fixed server URL is opened instead.
			case R.id.tv_near:
				Intent intent = new Intent(getActivity(), WebActivity.class);
				if (tv_near.getTag()!=null) {
					intent.putExtra("url", tv_near.getTag().toString());
				}else {
					intent.putExtra("url", "http://server.example/server/sincere2/");
				}
				intent.putExtra("title", "小区周边");
				startActivity(intent);
				break;
			case R.id.tv_state:
				Intent intent1 = new Intent(getActivity(),
						DynamicsListActivity.class);
				if (v.getTag() != null) {
					intent1.putExtra("point", v.getTag().toString());
				} else {
					intent1.putExtra("point", "x");
				}
				startActivity(intent1);
				break;
			case R.id.tv_activity:
				Intent intent2 = new Intent(getActivity(),
						ActivitiesActivity.class);
				if (v.getTag() != null) {
					intent2.putExtra("point", v.getTag().toString());
				} else {
					intent2.putExtra("point", "x");
				}
				startActivity(intent2);
				break;
			case R.id.tv_star:
				Intent intent3 = new Intent(getActivity(), StarActivity.class);
				intent3.putExtra("des", des);
				if (v.getTag() != null) {
					intent3.putExtra("point", v.getTag().toString());
				} else {
					intent3.putExtra("point", "x");
				}
				startActivity(intent3);
				break;
			// Switching tabs sets flag and restarts at page 1; getListData bumps listReq so the
			// old tab's late response is discarded.
			case R.id.tv_new:
				tv_new.setSelected(true);
				tv_hot.setSelected(false);
				flag = 0;
				page = 1;
				getListData();
				break;
			case R.id.tv_hot:
				tv_new.setSelected(false);
				tv_hot.setSelected(true);
				flag = 1;
				page = 1;
				getListData();
				break;
			default:
				break;
			}

		}
	};

	/** 设置顶部轮播图 **/
	private void initAdvertViewPager() {
		// Called from showData on first parse and from onResume, so the dots are rebuilt each
		// time. An empty advert list leaves the pager without an adapter, which MyPagerAdapter
		// needs because it divides by the size.
		dots = new ArrayList<View>();
		View v_dot;
		int len = aDatas.size();
		if (1 <= len) {
			int dotSize = 0;
			// When the fragment is not attached, getResources is skipped and the dots get size 0.
			if (isAdded()) {
				dotSize = getResources()
						.getDimensionPixelSize(R.dimen.v_dot_size);
			}

			// Clears dots from an earlier call so they are not doubled.
			ll_dot.removeAllViews();

			for (int i = 0; i < len; i++) {
				v_dot = new View(getActivity());
				v_dot.setLayoutParams(new ViewGroup.LayoutParams(dotSize, dotSize));
				v_dot.setBackgroundResource(R.drawable.dot_default);
				ll_dot.addView(v_dot);
				dots.add(v_dot);
			}

			viewPager.setOffscreenPageLimit(3);
			viewPager.setAdapter(new MyPagerAdapter());
			viewPager.setOnPageChangeListener(new MyPageChangeListener());
			// Returns to currentItem, so a rebuilt carousel keeps its place.
			viewPager.setCurrentItem(currentItem, true);
			viewPager.setOnTouchListener(new ImageOnTouchListener());

			// Reflection swaps ViewPager's private mScroller for a FixedSpeedScroller so page
			// changes animate at that scroller's speed; if the field is missing or not writable,
			// the error is printed and the default scroller stays.
			try {
				Field mField;
				mField = ViewPager.class.getDeclaredField("mScroller");
				mField.setAccessible(true);
				// 设置mScroller变量可获取
				mScroller = new FixedSpeedScroller(viewPager.getContext(),
						new AccelerateInterpolator());
				// 创建Scroller。
				mField.set(viewPager, mScroller);
				// 将创建的mScroller设置给mScroller
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 当Fragment显示出来后，每隔pauseTime秒切换一次图片显示
	 */
	@Override
	public void onStart() {
		// A new executor is made on each start because a shut-down executor cannot be reused.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 每隔pauseTime秒切换一次图片
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),
				pauseTime, pauseTime, TimeUnit.SECONDS);
		super.onStart();
	}

	/**
	 * 当Fragment不可见的时候停止切换
	 */
	@Override
	public void onStop() {
		// 当Fragment不可见的时候停止切换
		scheduledExecutorService.shutdown();
		// shutdown in onStop stops further ticks, and onStart makes a fresh executor.
		super.onStop();
	}

	/**
	 * Loads the next page when the user scrolls to the end of the list.
	 */
	class ScrollListener implements PLA_AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(PLA_AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			int lastItemid = lv_list.getLastVisiblePosition(); // 获取最后的底部itemid。
			// totalItemCount counts the header and footer. Example: 6 items give 8, and the check
			// passes when the last visible position is 6, the last item.
			if ((lastItemid + 2) == totalItemCount) {
				if (totalItemCount > 0) {
					// 如果不是最后一页并且没有在加载，则加载下一页
					if (!isAll && isLoadFinish) {
						footer.setVisibility(View.VISIBLE);
						// page rises before the request; getListData clears isLoadFinish, so
						// repeated scroll events don't load the same page twice.
						page++;
						getListData();
					}
					// 如果是最后一页，则移除尾部
					if (isAll) {
						footer.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * 填充ViewPager页面的适配器
	 */
	public class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A near-endless count lets the carousel wrap forever without a jump back to the
			// start.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(getActivity());
			int len = aDatas.size();
			// position % len maps the virtual page to an advert; e.g. with 3 adverts, page 301
			// shows advert 1.
			if (aDatas.get(position % len) != null) {
				WebUtil.loadImg(getActivity(),
						aDatas.get(position % len).get("img"), imageView,
						R.drawable.ic_normal_rectangle_more);
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnTouchListener(new ImageOnTouchListener());
			// The click listener gets the advert index, not the virtual page.
			imageView.setOnClickListener(new ImageOnClickListener(
					position % len));
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * ViewPager的监听器
	 * 当ViewPager中页面的状态发生改变时调用
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			int len = aDatas.size();
			// Shares the viewPager lock with ScrollTask, so a swipe and a timer tick don't
			// interleave their reads and writes of currentItem.
			synchronized (viewPager) {
				currentItem = position;
			}
			// Example: page 302 with 3 adverts lights dot 2 and dims the dot lit before.
			myPosition = position % len;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_default);
			dots.get(myPosition).setBackgroundResource(R.drawable.dot_focus);
			oldPosition = myPosition;
		}

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	/**
	 * 定义一个线程更新广告条目界面
	 */
	private class ScrollTask implements Runnable {
		public void run() {
			// Runs on the executor thread; it only advances the counter and posts, and the view
			// changes when the handler runs.
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				currentItem = currentItem + 1;
				handler.obtainMessage().sendToTarget();
				// 通过Handler切换图片
			}
		}
	}

	/** 图片点击事件 */
	public class ImageOnClickListener implements View.OnClickListener {
		/**
		 * Advert index given by MyPagerAdapter; intent is reassigned on each click.
		 */
		int position;
		Intent intent = null;
		Uri content_url = null;

		public ImageOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			String id = aDatas.get(position).get("id");
			// An advert with no id opens its url in WebActivity; otherwise it routes by type, as
			// list items do.
			if (id == null || id.isEmpty()) {
				intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("url", aDatas.get(position).get("url"));
			} else {
				int tId = -1;
				try {
					tId = Integer.parseInt(aDatas.get(position).get("tId"));
				} catch (NumberFormatException e) {
				}
				String point = "x";
				if (tv_star.getTag() != null) {
					point = tv_star.getTag().toString();
				}
				// Unknown types set intent to null, so a previous click's intent is not launched
				// again.
				switch (tId) {
				case 0:
					// 话题
					intent = new Intent(getActivity(), DynamicsActivity.class);
					intent.putExtra("id", aDatas.get(position).get("id"));
					intent.putExtra("point", point);
					break;
				case 1:
					// 活动
					intent = new Intent(getActivity(),
							ActivitiesInfoActivity.class);
					intent.putExtra("id", aDatas.get(position).get("id"));
					intent.putExtra("point", point);
					break;
				case 2:
					// 明星
					intent = new Intent(getActivity(), StarHomeActivity.class);
					intent.putExtra("point", point);
					intent.putExtra("id", aDatas.get(position).get("id"));
					break;
				default:
					intent = null;
					break;
				}
			}
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	/** 触摸轮播图时暂停自动切换，抬起时恢复 **/
	public class ImageOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Attached both to the pager and to each image, so a touch pauses the timer wherever
			// it starts.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				scheduledExecutorService.shutdown();
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				// Restarts only if the timer was shut down, so a stray ACTION_UP does not start a
				// second executor.
				if (scheduledExecutorService.isShutdown()) {
					scheduledExecutorService = Executors
							.newSingleThreadScheduledExecutor();
					scheduledExecutorService.scheduleAtFixedRate(
							new ScrollTask(), pauseTime, pauseTime,
							TimeUnit.SECONDS);
				}
				break;

			default:
				break;
			}
			// Returning false lets the pager still take swipes and the images still get clicks.
			return false;
		}

	}

}
