/*
 * Builds the property home screen. It shows a title bar with the current village name, an
 * auto-advancing ad carousel with dot indicators, a grid of commercial goods, and a paged grid of
 * activities, plus service buttons that open other activities. Most buttons require a logged-in
 * user. onResume reads the user and village and fetches the ads. onStart starts the carousel timer
 * and fetches the goods and activities, and onStop stops the timer. Picking a village through
 * NavActivity calls back into vhandler, which refetches all three lists. Every request embeds
 * villageCode. currentItem is shared by the timer handler and the page-change listener.
 */
package com.eltador.aplan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.ActiveAdapter;
import com.eltador.aplan.activity.adapter.ZMGoodsAdapter;
import com.eltador.aplan.activity.dialog.sweetdialog.SweetAlertDialog;
import com.eltador.aplan.activity.dialog.sweetdialog.SweetAlertDialog.OnSweetClickListener;
import com.eltador.aplan.activity.entity.ActiveModel;
import com.eltador.aplan.activity.entity.AdvarteModel;
import com.eltador.aplan.activity.entity.AreaModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.FixedSpeedScroller;
import com.eltador.aplan.util.NetworkUtill;
import com.eltador.aplan.util.PageUtil;
import com.eltador.aplan.view.GridViewForScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyFragment extends Fragment {

	private ImageButton btn_zxing, btn_add;
	private TextView tv_title;
	private TextView tv_cmore;
	private RelativeLayout rl_advert;   //广告容器
    private RelativeLayout rl_titlebar;
	private LinearLayout ll_dot;        //广告图的点图标容器
	private ViewPager viewPager;        //所有广告ViewPager
	/**
	 * One dot view per entry of advartes, in the same order, so a real ad index also indexes its
	 * dot.
	 */
	private List<View> dots;            //广告图上面操作图的集合对象
	private LinearLayout ll_zm;         //商业容器
	private GridViewForScrollView gv_zm, gv_active;   //商业广告列表/生活广告列表
	/**
	 * Sized to the ad response. A slot stays null when that entry failed to parse, so every reader
	 * checks for null first.
	 */
	private AdvarteModel[] advartes;    //所有广告数据对象
	private ZMGoodsAdapter zmAdapter;              //商业广告列表adapter
	private ActiveAdapter activeAdapter;           //生活广告列表adapter
	/**
	 * The adapters are given these same list objects, so appending to or clearing a list and then
	 * calling notifyDataSetChanged updates the grid without building a new adapter.
	 */
	private ArrayList<ActiveModel> zmGoods, actives;   //商业广告数据列表/生活广告数据列表对象

	private PopupWindow pw_village;        //切换小区半透明窗口
	private View v_sq;
	private AreaModel[] villages;

	private String villageCode = null, villageName = null; //小区代码和名称
	/**
	 * Zero is treated as "not logged in" by the click handler, which then shows the login prompt
	 * instead of the target screen.
	 */
	private int userId = 0;            //用户id
	private UserInfoModel userInfo;
	private SweetAlertDialog alertDialog;

	/**
	 * The carousel starts at a virtual page far from zero so the user can also swipe backwards.
	 * With 3 ads, page 300 % 3 = 0 shows the first ad.
	 */
	private int currentItem = 300; // 当前图片的索引号    
	// 定义一个ScheduledExecutorService 
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Seconds, used as both the initial delay and the period of the auto-scroll task.
	 */
	private int pauseTime = 5;                 //默认自动切换时间间隔
	private int oldPosition = 0;               //记录上一次点的位置    
	private int myPosition = 0;                //记录当前点的位置
	/**
	 * One-based activity page. It grows with each "more" tap and steps back when that request
	 * fails.
	 */
	private int page = 1;
	/**
	 * Activity page size. A response with fewer items than this is taken as the last page.
	 */
	private final int number = 6;
	private FixedSpeedScroller mScroller;
	/**
	 * Request code for the scanner, matched again in onActivityResult.
	 */
	private final int SCANNIN_GREQUEST_CODE = 9999;   //Zxing二维码扫描


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Not attached to the container here, because the fragment framework attaches the returned
		// view itself.
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_property, container, false);

		rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
		// ------------------------ 头部区域 - 开始----------------------------------//
		btn_zxing = (ImageButton) view.findViewById(R.id.btn_zing);
		btn_zxing.setOnClickListener(click);

		btn_add = (ImageButton) view.findViewById(R.id.btn_addroom);
		btn_add.setOnClickListener(click);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((NavActivity) getActivity()).showDatas(villageCode, vhandler);
				int color = getResources().getColor(R.color.c_orange);
				tv_title.setTextColor(color);
				v_sq.setBackgroundResource(R.drawable.img_orange_square);
			}
		});
		v_sq = view.findViewById(R.id.v_sq);

		// ------------------------ 头部区域 - 结束----------------------------------//


		// ------------------------ 广告区域 - 开始----------------------------------//
		rl_advert = (RelativeLayout) view.findViewById(R.id.rl_advert);
		ll_dot = (LinearLayout) view.findViewById(R.id.ll_dot);
		viewPager = (ViewPager) view.findViewById(R.id.vp_advert);
		// ------------------------ 广告区域 - 结束----------------------------------//


		// ------------------------ 开门通行区域 - 开始----------------------------------//
		LinearLayout ll_open = (LinearLayout) view.findViewById(R.id.ll_open);
		LinearLayout ll_oauth = (LinearLayout) view.findViewById(R.id.ll_oauth);
		ll_open.setOnClickListener(click);
		ll_oauth.setOnClickListener(click);
		// ------------------------ 开门通行区域 - 结束----------------------------------//


		// ------------------------ 缴费服务区域 - 开始----------------------------------//
		TextView tv_pproperty = (TextView) view.findViewById(R.id.tv_pproperty);
		TextView tv_trouble = (TextView) view.findViewById(R.id.tv_trouble);
		TextView tv_rproperty = (TextView) view.findViewById(R.id.tv_rproperty);
		TextView tv_aproperty = (TextView) view.findViewById(R.id.tv_aproperty);
		TextView tv_mproperty = (TextView) view.findViewById(R.id.tv_mproperty);
		TextView tv_car = (TextView) view.findViewById(R.id.tv_car);
		TextView tv_chouse = (TextView) view.findViewById(R.id.tv_chouse);
		TextView tv_khouse = (TextView) view.findViewById(R.id.tv_khouse);
		tv_pproperty.setOnClickListener(click);
		tv_trouble.setOnClickListener(click);
		tv_rproperty.setOnClickListener(click);
		tv_aproperty.setOnClickListener(click);
		tv_mproperty.setOnClickListener(click);
		tv_car.setOnClickListener(click);
		tv_chouse.setOnClickListener(click);
		tv_khouse.setOnClickListener(click);
		// ------------------------ 缴费服务区域 - 结束----------------------------------//


		// ------------------------ 地产服务区域 - 开始----------------------------------//
		LinearLayout ll_fast = (LinearLayout) view.findViewById(R.id.ll_fast);
		LinearLayout ll_camera = (LinearLayout) view.findViewById(R.id.ll_camera);
		LinearLayout ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
		LinearLayout ll_water = (LinearLayout) view.findViewById(R.id.ll_water);
		LinearLayout ll_special = (LinearLayout) view.findViewById(R.id.ll_special);
		LinearLayout ll_more = (LinearLayout) view.findViewById(R.id.ll_more);
		ll_fast.setOnClickListener(click);
		ll_camera.setOnClickListener(click);
		ll_phone.setOnClickListener(click);
		ll_water.setOnClickListener(click);
		ll_special.setOnClickListener(click);
		ll_more.setOnClickListener(click);
		// ------------------------ 地产服务区域 - 结束----------------------------------//


		// ------------------------ 招商区域 - 开始----------------------------------//
		ll_zm = (LinearLayout) view.findViewById(R.id.ll_zm);
		gv_zm = (GridViewForScrollView) view.findViewById(R.id.gv_zm);
		gv_zm.setFocusable(false);
		gv_zm.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(getActivity(), WebActivity.class);
				// arg2 indexes zmGoods directly, which is valid because the adapter displays this
				// same list in order.
				String url = zmGoods.get(arg2).getUrl();
				intent.putExtra("url", url);
				startActivity(intent);
			}
		});
		// ------------------------ 招商区域 - 结束----------------------------------//


		// ------------------------ 活动区域 - 开始----------------------------------//
		gv_active = (GridViewForScrollView) view.findViewById(R.id.gv_active);
		gv_active.setFocusable(false);
		gv_active.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(getActivity(), WebActivity.class);
				// Same index mapping as the goods grid, here against the actives list.
				String url = actives.get(arg2).getUrl();
				intent.putExtra("url", url);
				startActivity(intent);
			}
		});
		tv_cmore = (TextView) view.findViewById(R.id.tv_cmore);
		// Each tap loads the next activity page and appends it. See the tv_cmore case in click.
		tv_cmore.setOnClickListener(click);
		// ------------------------ 活动区域 - 结束----------------------------------//

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		//进入页面前取得小区代码和名称
		userInfo = ApplicationController.getInstance().getUserInfo();
		// Re-read on every resume, so a login or logout done in another screen takes effect when
		// the user returns here.
		userId = userInfo.getId();

		// An empty village string is handled like no village, leaving both fields null.
		if (userInfo.getVillage() == null || userInfo.getVillage().isEmpty()) {
			villageCode = null;
			villageName = null;
		} else {
			villageCode = userInfo.getVillageId();
			villageName = userInfo.getVillage();
		}
		tv_title.setText(villageName);

		//广告页
		if (NetworkUtill.checkNetworkState(getActivity())) {
			// Ads are refetched on each resume, which also rebuilds the dots and the pager
			// adapter.
			getAdvartes();
		} else {
			if (isAdded()) {
				DialogUtil.showNAlertDialog(getResources().getString(R.string.err_net), getActivity());
			}
		}
	}

	/**
	 * A new executor is created on every start because onStop shuts the previous one down, and a
	 * shut-down executor cannot accept tasks again.
	 */
	@Override
	public void onStart() {
		//启动广告图
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		//5秒后开始执行，每隔5秒钟切换一次图片
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), pauseTime, pauseTime, TimeUnit.SECONDS);

		if (NetworkUtill.checkNetworkState(getActivity())) {
			// Nulling the lists and adapters makes getActives and getZMGoods create fresh ones, so
			// items fetched on an earlier start are not appended a second time.
			actives = null;
			zmGoods = null;
			zmAdapter = null;
			activeAdapter = null;
			page = 1;
			tv_cmore.setVisibility(View.VISIBLE);
			// Activities start again from page 1, and the "more" link is shown until a short page
			// hides it.
			getActives(number, page);
			getZMGoods();
		} else {
			//提示网络问题
			if (isAdded()) {
				DialogUtil.showNAlertDialog(getResources().getString(R.string.err_net), getActivity());
			}
		}

		super.onStart();
	}


	/**
	 * Login prompt used by every gated action. Confirm opens LoginActivity with isBack set, and
	 * cancel only dismisses.
	 */
	private void showAlertDialog() {
		alertDialog = new SweetAlertDialog(getActivity());
		alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
		// getResources needs the fragment to be attached. When detached, the dialog is shown
		// without title or content text.
		if (isAdded()) {
			Resources res = getResources();
			alertDialog.setTitleText(res.getString(R.string.dialog_login_title));
			alertDialog.setContentText(res.getString(R.string.dialog_login_content));
		}

		alertDialog.showCancelButton(true);

		//点击事件
		alertDialog.setCancelClickListener(new OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.dismiss();
			}
		});
		alertDialog.setConfirmClickListener(new OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("isBack", true);
				startActivity(intent);
				sDialog.dismiss();
			}
		});

		alertDialog.show();
	}

	//广告图
	private void initAdvertViewPager() {
		dots = new ArrayList<View>();
		// Reset so that the next onPageSelected clears dot 0, the only dot that can exist in the
		// new list at that point.
		oldPosition = 0;
		int len = advartes.length;
		int dotSize = 0;
		// If detached, dotSize stays 0 and the dots are created with zero size.
		if (isAdded()) {    //判断是否已经附着在Activity
			dotSize = getResources().getDimensionPixelSize(R.dimen.v_dot_size);
		}
		// Removes the dots of any earlier fetch, so the container always holds exactly len dots.
		ll_dot.removeAllViews();
		for (int i = 0; i < len; i++) {
			View v_dot = new View(getActivity());
			LayoutParams params = new LayoutParams(dotSize, dotSize);
			v_dot.setLayoutParams(params);
			v_dot.setBackgroundResource(R.drawable.dot_default);

			ll_dot.addView(v_dot);
			dots.add(v_dot);
		}
		viewPager.setOffscreenPageLimit(3);   //设置viewPager的缓存界面数
		viewPager.setAdapter(new MyPagerAdapter());

		// currentItem keeps its value across refreshes, so after a reload the carousel continues
		// near where it was.
		viewPager.setCurrentItem(currentItem, true); //设置viewPager当前的界面
		//添加viewPager页面的切换监听器    
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		viewPager.setOnTouchListener(new ImageOnTouchListener());

		// 重写ViewPager中的scroller控制界面切换的速度
		try {
			// ViewPager exposes no setter for its scroller, so the private mScroller field is
			// replaced by reflection to control the page-switch speed. If that fails, the
			// exception is only printed and the default scroller stays.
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
	}

	//获取广告数据
	private void getAdvartes() {
		// villageCode is concatenated as it is. When it is null, Java string concatenation writes
		// the text "null" into the query.
		String url = "http://app.example/server/sincere/ad.jsp?cpcode=" + villageCode;
		JsonArrayRequest adsRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
			@SuppressWarnings("deprecation")
			@Override
			public void onResponse(JSONArray jsonArray) {
				int len = jsonArray.length();
				// An empty array gives a zero-length advartes, and MyPagerAdapter.getCount then
				// reports no pages.
				advartes = new AdvarteModel[len];
				for (int i = 0; i < len; i++) {
					AdvarteModel advarteModel = null;
					try {
						JSONObject json = (JSONObject) jsonArray.getJSONObject(i);
						String imgUrl = json.getString("adpic");
						String url = json.getString("adurl");
						String pageCode = json.getString("pageid");
						advarteModel = new AdvarteModel(imgUrl, url, pageCode);
					} catch (JSONException e) {
						e.printStackTrace();
						//error back
						DialogUtil.showNAlertDialog("error,back msg!", getActivity());
					}
					if (advarteModel != null) {
						advartes[i] = advarteModel;
					}
				}
				// The ad container is made visible only once a response arrives. The error
				// listener does nothing, so a failed request leaves the earlier state in place.
				rl_advert.setVisibility(View.VISIBLE);
				initAdvertViewPager();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), getActivity(), adsRequest);
	}

	//获取商业广告
	private void getZMGoods() {
		if (zmGoods == null) {
			zmGoods = new ArrayList<>();
		}
		String url = "http://app.example/server/sincere/activity_a.jsp?cpcode=" + villageCode +
				"&curpage=1&recnum=10";
		JsonArrayRequest adsRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray jsonArray) {
				int len = jsonArray.length();
				// With zero goods the whole section is hidden. Otherwise it is shown and filled.
				if (len >= 1) {    //为0时，不显示商业广告模块，即隐藏
					ll_zm.setVisibility(View.VISIBLE);
					for (int i = 0; i < len; i++) {
						ActiveModel active = null;
						try {
							JSONObject json = (JSONObject) jsonArray.getJSONObject(i);
							String imgUrl = json.getString("actpic");
							String url = json.getString("acturl");
							String pageCode = json.getString("pageid");
							String type = json.getString("acttype");
							String title = json.getString("acttitle");
							String content = json.getString("actcontent");
							active = new ActiveModel(imgUrl, url, pageCode, type, title, content);
						} catch (JSONException e) {
							e.printStackTrace();
							//error back
							DialogUtil.showNAlertDialog("error,back msg!", getActivity());
						}
						if (active != null) {
							zmGoods.add(active);
						}
					}
					// The adapter is built on the first non-empty response. Later responses only
					// notify it, because it already holds zmGoods.
					if (zmAdapter == null) {
						zmAdapter = new ZMGoodsAdapter(getActivity(), zmGoods);
						gv_zm.setAdapter(zmAdapter);
					} else {
						zmAdapter.notifyDataSetChanged();
					}
				} else {
					ll_zm.setVisibility(View.GONE);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), getActivity(), adsRequest);
	}

	//获取活动
	private void getActives(final int number, final int page) {
		if (actives == null) {
			actives = new ArrayList<>();
		}
		String url = "http://app.example/server/sincere/activity.jsp?cpcode=" + villageCode +
				"&curpage=" + page + "&recnum=" + number;
		JsonArrayRequest adsRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray jsonArray) {
				int len = jsonArray.length();
				// A short page means no more data. For example, page 2 returning 4 items (4 < 6)
				// hides the "more" link.
				if (len < number) {
					tv_cmore.setVisibility(View.GONE);
				}
				for (int i = 0; i < len; i++) {
					ActiveModel active = null;
					try {
						JSONObject json = (JSONObject) jsonArray.getJSONObject(i);
						String imgUrl = json.getString("actpic");
						String url = json.getString("acturl");
						String pageCode = json.getString("pageid");
						String type = json.getString("acttype");
						String title = json.getString("acttitle");
						String content = json.getString("actcontent");
						active = new ActiveModel(imgUrl, url, pageCode, type, title, content);
					} catch (JSONException e) {
						e.printStackTrace();
						//error back
						DialogUtil.showNAlertDialog("error,back msg!", getActivity());
					}
					if (active != null) {
						actives.add(active);
					}
				}
				// A new adapter is created after onStart nulls it. Otherwise the existing one is
				// notified of the appended items.
				if (activeAdapter == null) {
					activeAdapter = new ActiveAdapter(getActivity(), actives);
					gv_active.setAdapter(activeAdapter);
				} else {
					activeAdapter.notifyDataSetChanged();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// Steps page back so that the next "more" tap requests the same page again. Page 1
				// is never rolled back.
				if (page > 1) {
					PropertyFragment.this.page = page - 1;
				}
			}
		});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), getActivity(), adsRequest);
	}

	@Override
	public void onStop() {
		//关闭广告切换
		scheduledExecutorService.shutdown();
		super.onStop();
	}


	//点击事件
	private OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btn_zing: //二维码扫描
				if (userId == 0) {
					showAlertDialog();
				} else {
					Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
					// Launched for a result so onActivityResult can receive the scanned text under
					// SCANNIN_GREQUEST_CODE.
					startActivityForResult(openCameraIntent, SCANNIN_GREQUEST_CODE);
				}
				break;
			case R.id.btn_addroom:
				if (userId == 0) {
					showAlertDialog();
				} else {
					startActivity(new Intent(getActivity(), BindActivity.class));
				}
				break;
			case R.id.ll_open://开门通行
				if (userId == 0) {
					showAlertDialog();
				} else {
					startActivity(new Intent(getActivity(), MypassActivity.class));
				}
				break;
			case R.id.ll_oauth://开门通行-授权通行
				if (userId == 0) {
					showAlertDialog();
				} else {
					startActivity(new Intent(getActivity(), VisitorPassActivity.class));
				}
				break;
			case R.id.tv_pproperty://物业费
				if (userId == 0) {
					showAlertDialog();
				} else {
					startActivity(new Intent(getActivity(), PPropertyActivity.class));
				}
				break;
			case R.id.tv_trouble:  //曝光台
				if (userId == 0) {
					showAlertDialog();
				} else {
					startActivity(new Intent(getActivity(), TPropertyActivity.class));
				}
				break;
			case R.id.tv_rproperty: //生意缴费
				if (userId == 0) {
					showAlertDialog();
				} else {
					startActivity(new Intent(getActivity(), RPropertyActivity.class));
				}
				break;
			case R.id.tv_aproperty: //小区安防
				if (userId == 0) {
					showAlertDialog();
				} else {
					startActivity(new Intent(getActivity(), APropertyActivity.class));
				}
				break;
			case R.id.tv_mproperty:
				startActivity(new Intent(getActivity(), NPropertyActivity.class));
				break;
			case R.id.tv_car:
				startActivity(new Intent(getActivity(), MCarActivity.class));
				break;
			case R.id.tv_chouse:
				startActivity(new Intent(getActivity(), TJActivity.class));
				break;
			case R.id.tv_khouse:
				if (userId == 0) {
					startActivity(new Intent(getActivity(), HServiceSubmitActivity.class));
				} else {
					startActivity(new Intent(getActivity(), HServiceActivity.class));
				}
				break;
			case R.id.ll_more:
				startActivity(new Intent(getActivity(), MServicesActivity.class));
				break;
			case R.id.tv_cmore:
				// Advances page before fetching, and getActives appends the new page to actives.
				page++;
				getActives(number, page);
				break;
			}
		}
	};

	
	//二维码扫描完成返回处理
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on the scanner's request code and a non-null intent, then shows the "result"
		// extra in a dialog.
		if (requestCode == SCANNIN_GREQUEST_CODE && data != null) {
			//显示扫描到的内容
			String scanResult = data.getExtras().getString("result");
			DialogUtil.showNAlertDialog(scanResult, getActivity());
		}
	}


	
//------------------------------------ 广告viewPager的功能 -------------------------------------------//

	public class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// A huge page count makes the carousel loop in practice, with positions mapped back to
			// real ads by modulo. With no ads, it reports zero pages.
			return advartes.length == 0 ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		//载入图片进行显示
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(getActivity());

			//从网络载入
			int len = advartes.length;
			// Maps the virtual position to a real ad. With 4 ads, position 301 gives 301 % 4 = 1.
			// A null slot leaves the image blank.
			if (advartes[position % len] != null) {
				PageUtil.loadAdvImg(getActivity(), advartes[position % len].getImgUrl(), imageView);
			}

			imageView.setScaleType(ScaleType.CENTER_CROP);
			// Each page image also gets the touch listener, so pressing an image stops the
			// auto-scroll.
			imageView.setOnTouchListener(new ImageOnTouchListener());
			// The listener receives the real ad index, not the virtual pager position.
			imageView.setOnClickListener(new ImageOnClickListener(position % len));


			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added, keeping the container down to the pages
			// the pager retains.
			container.removeView((View) object);
		}

	}

	/**
	 * Opens the ad's link in WebActivity. y is the real index into advartes. A click on an ad
	 * whose slot is null does nothing.
	 */
	public class ImageOnClickListener implements OnClickListener {
		Intent intent = null;
		Uri content_url = null;
		int y;

		public ImageOnClickListener(int y) {    //构造函数
			this.y = y;
		}

		@Override
		public void onClick(View v) {
			if (advartes[y] == null) {
				return;
			}
			intent = new Intent(getActivity(), WebActivity.class);
			String url = advartes[y].getUrl();
			intent.putExtra("url", url);
			startActivity(intent);
		}

	}

	/**
	 * Pauses auto-scroll while a finger is down. ACTION_DOWN shuts the executor down. ACTION_UP
	 * starts a new one only when the touched view is the ViewPager itself. Returning false lets
	 * the pager and the click listeners still receive the events.
	 */
	public class ImageOnTouchListener implements OnTouchListener {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				scheduledExecutorService.shutdown();
				break;
			case MotionEvent.ACTION_UP:
				if (v.getId() == viewPager.getId()) {
					scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
					//5秒后开始执行，每隔5秒钟切换一次图片
					scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), pauseTime, pauseTime, TimeUnit.SECONDS);
				}
				break;
			default:
				break;
			}
			return false;
		}
	}

	//当ViewPager中页面的状态发生改变时调用   
	private class MyPageChangeListener implements OnPageChangeListener {
		/**
		 * Saves the selected virtual page into currentItem, so the timer continues from a manual
		 * swipe. It then moves the focus dot. With 3 ads, selecting 302 sets dot 2 focused and
		 * clears the previous dot.
		 */
		@Override
		public void onPageSelected(int position) {
			int len = advartes.length;
			currentItem = position;

			myPosition = position % len;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_default);
			dots.get(myPosition).setBackgroundResource(R.drawable.dot_focus);
			oldPosition = myPosition;

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	// 更新界面
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Moves to the next virtual page. Because the page count is huge, the increment
			// practically never runs past the end.
			currentItem++;
			viewPager.setCurrentItem(currentItem);
		}
	};

	// 切换当前显示的图片
	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				handler.obtainMessage().sendToTarget();
			}
		}
	}


	// 从NavActivity回传来的handler，用于更新地图切换成功后的业务操作
	private Handler vhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			//更新fragment_property地图小区等的显示
			int color = getResources().getColor(R.color.c_gray);
			tv_title.setTextColor(color);
			v_sq.setBackgroundResource(R.drawable.img_gray_square);

			villageCode = msg.getData().getString("vCode");
			villageName = msg.getData().getString("vName");
			tv_title.setText(msg.getData().getString("vName"));
			
			//用更新后的小区代码获取广告和商家
			getAdvartes();
			
			// The lists are cleared in place rather than replaced, because the existing adapters
			// hold these same objects and are notified when the new pages arrive.
			actives.clear();
			zmGoods.clear();
			// Activities restart from the first page for the new village, and the "more" link is
			// shown again.
			page = 1;
			tv_cmore.setVisibility(View.VISIBLE);

			getActives(number, page);
			getZMGoods();

		}
	};

}
