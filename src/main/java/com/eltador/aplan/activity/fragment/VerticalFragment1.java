/*
 * Shows an auto-advancing image carousel with dot indicators, built from a comma-separated image
 * list stored as the tag of tv_gtitle. onActivityCreated calls initData, which splits the tag into
 * rows and, only when the tag is set, builds the dots and a pager whose adapter reports
 * Integer.MAX_VALUE pages and maps each page to an image with position % count. A scheduled
 * executor created in onStart bumps currentItem every pauseTime seconds on a background thread and
 * posts to a main-thread Handler that moves the pager. onStop shuts the executor down, and
 * touching the pager pauses it and starts a new one. isLogin and showAlertDialog provide a login
 * prompt dialog.
 */
package com.eltador.aplan.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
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
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.LoginActivity;
import com.eltador.aplan.util.FixedSpeedScroller;
import com.eltador.aplan.webdata.WebUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VerticalFragment1 extends Fragment {

	private List<View> dots;// 存放小点的集合
	private LinearLayout ll_dot;// 小圆点的布局
	private ViewPager viewPager;// ViewPager
	/** 现在所在页 */
	private int currentItem=300;
	/** 停留时间 */
	private int pauseTime = 5;
	/** 小点原始位置 */
	private int oldPosition = 0;
	/** 小点位置 */
	private int myPosition = 0;
	/**
	 * One map per image, holding its image string under "img"; stays null until initData finds a
	 * tag.
	 */
	private ArrayList<HashMap<String, String>> aDatas;
	/** 调度线程池 */
	private ScheduledExecutorService scheduledExecutorService;
	
	private TextView tv_gtitle,tv_oprice,tv_num_goods;
	private TextView tv_state,tv_price,tv_statedes;
	private LinearLayout ll_state;
	private ImageView iv_minus_goods,iv_plus_goods;
	/**
	 * Set by initAdvertViewPager, which installs it in place of the pager's own scroller.
	 */
	private  FixedSpeedScroller mScroller = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.vertical_fragment1,
				null);
		ll_dot = (LinearLayout) rootView.findViewById(R.id.ll_dot);
		viewPager = (ViewPager) rootView.findViewById(R.id.vp_advert);
		tv_gtitle = (TextView) rootView.findViewById(R.id.tv_gtitle);
		tv_state = (TextView) rootView.findViewById(R.id.tv_state);
		tv_price = (TextView) rootView.findViewById(R.id.tv_price);
		tv_oprice = (TextView) rootView.findViewById(R.id.tv_oprice);
		// Draws the original price struck through.
		tv_oprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv_oprice.getPaint().setAntiAlias(true);// 抗锯齿
		tv_num_goods = (TextView) rootView.findViewById(R.id.tv_num_goods);
		tv_statedes = (TextView) rootView.findViewById(R.id.tv_statedes);
		iv_minus_goods = (ImageView) rootView.findViewById(R.id.iv_minus_goods);
		iv_plus_goods = (ImageView) rootView.findViewById(R.id.iv_plus_goods);
		ll_state = (LinearLayout) rootView.findViewById(R.id.ll_state);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		// 当Fragment显示出来后，每隔pauseTime秒切换一次图片显示
		this.scheduledExecutorService = Executors
				.newSingleThreadScheduledExecutor();
		// A fresh executor is made on every start because a shut-down executor cannot be reused;
		// the first tick comes after pauseTime seconds.
		this.scheduledExecutorService.scheduleAtFixedRate(
				new ScrollTask(), this.pauseTime, this.pauseTime, TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	public void onStop() {
		// 当Fragment不显示的时候停止切换
		this.scheduledExecutorService.shutdown();
		super.onStop();
	}
	
	private void initData(){
		// Without a tag nothing is built: the pager gets no adapter and aDatas stays null. split
		// always yields at least one element, so the image count is never zero here.
		if(tv_gtitle.getTag()!=null){
			String[] imgs = tv_gtitle.getTag().toString().split(",");
			aDatas = new ArrayList<HashMap<String, String>>();
			for(int i=0;i<imgs.length;i++){
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("img", imgs[i]);
				aDatas.add(map);
			}
			initAdvertViewPager();
		}
	}
	
	private void initAdvertViewPager() {
		dots = new ArrayList<View>();
		int len = aDatas.size();
		int dotSize = 0;
		// dotSize stays 0 when the fragment is not attached, because getResources needs an
		// attached fragment.
		if(isAdded())
			dotSize = getResources().getDimensionPixelSize(R.dimen.v_dot_size);
		// Removes dots from an earlier build so the dot count matches aDatas.
		ll_dot.removeAllViews();
		for (int i = 0; i < len; i++) {
			View v_dot = new View(getActivity());
			v_dot.setLayoutParams(new ViewGroup.LayoutParams(dotSize,dotSize));
			v_dot.setBackgroundResource(R.drawable.dot_default);
			ll_dot.addView(v_dot);
			dots.add(v_dot);
		}
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new MyPagerAdapter());// 设置填充ViewPager页面的适配器
		
		// Starts deep in the page range so the user can swipe backwards; with 3 images, page 300
		// gives 300 % 3 = 0, the first image.
		viewPager.setCurrentItem(currentItem,true);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		viewPager.setOnTouchListener(new ImageOnTouchListener());
		// 使用反射替换ViewPager的mScroller以控制翻页速度
        try {  
            // Swaps the private mScroller field for a FixedSpeedScroller to control page-turn
            // speed; if reflection fails the error is only printed and the pager keeps its own
            // scroller.
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator() );  
            mField.set(viewPager, mScroller);  
        } catch (NoSuchFieldException e) {  
            e.printStackTrace();  
        }catch (IllegalArgumentException e) {  
            e.printStackTrace();  
        }catch (IllegalAccessException e) {  
            e.printStackTrace();  
        }  
	}

	/** 设置广告ViewPager的页面事件处理类 */
	class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			int len = aDatas.size();
			synchronized (viewPager) {
				// Stores the page the user or the task landed on, so the next tick moves on from
				// there.
				currentItem = position;
			}
			// With 3 images, page 301 lights dot 1 (301 % 3); oldPosition remembers which dot to
			// clear next time.
			myPosition = position % len;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_default);
			dots.get(myPosition).setBackgroundResource(R.drawable.dot_focus);
			oldPosition = myPosition;
		}
	}

	/** 广告ViewPager滚动任务 */
	class ScrollTask implements Runnable {
		public void run() {
			// Runs on the executor thread; it only changes currentItem and posts a message,
			// leaving the view change to the main thread.
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				currentItem = currentItem + 1;
				// 切换商品列表广告
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there and may move the pager.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// handleMessage为处理消息的方法
		@Override
		public void handleMessage(Message msg) {
			synchronized (viewPager) {
				viewPager.setCurrentItem(currentItem);
			}
		}
	};

	class ImageOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press stops auto-advance; the stopped executor is dropped, not restarted.
				scheduledExecutorService.shutdown();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A new executor is started only when the touched view has the pager's id;
				// returning false lets the pager still handle the gesture.
				if (v.getId() == viewPager.getId()) {
					scheduledExecutorService = Executors
							.newSingleThreadScheduledExecutor();
					scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),
							pauseTime, pauseTime, TimeUnit.SECONDS);
				}
				break;
			}
			return false;
		}
	}

	/** 广告ViewPager适配器 */
	class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Effectively endless pages, mapped back to images with position % image count.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(final ViewGroup container, int position) {
			ImageView imageView = new ImageView(getActivity());
			int len = aDatas.size();
			if (aDatas.get(position % len) != null) {
				WebUtil.loadImg(getActivity(),
						aDatas.get(position % len).get("img"), imageView,
						R.drawable.ic_normal_large);
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnTouchListener(new ImageOnTouchListener());
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
	
	/**
	 * Treats a missing user or an id of -1 as logged out, shows a prompt whose confirm opens
	 * LoginActivity with isBack set, and returns false at once without waiting for the dialog.
	 */
	public boolean isLogin() {
		boolean isLogin = true;
		if (ApplicationController.getInstance().getUserInfo() == null
				|| ApplicationController.getInstance().getUserInfo().getId() == -1) {
			isLogin = false;
			showAlertDialog("登录提示", "您尚未登录，请先登录！", new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					Intent intent = new Intent(getActivity(),LoginActivity.class);
					intent.putExtra("isBack", true);
					startActivity(intent);
					// alertDialog is the field set by the showAlertDialog call just made.
					alertDialog.dismiss();
				}
			},true);
		}
		return isLogin;
	}
	
	/**
	 * Holds the dialog from the latest showAlertDialog call; each call replaces it.
	 */
	public SweetAlertDialog alertDialog;
	public void showAlertDialog(String title,String content,SweetAlertDialog.OnSweetClickListener click,boolean isShowCancel){
		alertDialog = new SweetAlertDialog(getActivity());
		alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
		alertDialog.setTitleText(title);
		alertDialog.setContentText(content);
		alertDialog.showCancelButton(isShowCancel);

		alertDialog.setCancelText("取消");
		// Cancel always just dismisses, while the confirm action comes from the caller.
		alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.dismiss();
			}
		});
		alertDialog.setConfirmClickListener(click);
		alertDialog.show();
	}

}
