/*
 * Shows a housing home screen: an auto-scrolling banner of ads with dot indicators above a list of
 * house listings, plus buttons that open rent, sale, buy and listing screens. Each onResume
 * reissues two requests through WebUtil, and their handlers parse JSON arrays into lists of string
 * maps that feed the banner pager and the list adapter. A single-thread scheduled executor,
 * created in onStart, stopped in onStop or on touch and restarted on release, bumps currentItem
 * every pauseTime seconds and passes the page change to a main-thread Handler. Owner actions need
 * a logged-in user with a property binding; otherwise a dialog leads to the login or binding
 * screen.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.githang.statusbar.StatusBarCompat;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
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

public class HouseHomeActivity extends Activity {

    private ViewPager viewPager; // android-support-v4中的滑动组件
    private RelativeLayout rl_advert;//广告部分布局
    private ListViewForScrollView lv_house;
    private LinearLayout ll_dot;//广告下方的小点
    /**
     * advartes is replaced by a new list on each successful banner response, while houses is
     * created once and refilled in place because the list adapter keeps a reference to that same
     * list.
     */
    private ArrayList<HashMap<String, String>> advartes, houses;
    private ScheduledExecutorService scheduledExecutorService; // 通过调度线程池，实现定时器效果
    private FixedSpeedScroller mScroller;
    /**
     * The pager reports Integer.MAX_VALUE pages, so starting at 300 leaves room to swipe
     * backwards; with 4 ads, 300 % 4 = 0 shows the first ad. The field keeps the last selected
     * page, so a later reload returns to that position rather than to 300.
     */
    private int currentItem = 300; // 初始时的图片下标
    /**
     * Used in seconds, both as the first delay and as the period of the scroll timer.
     */
    private int pauseTime = 5; // 定义暂停的时间，也就是图片自动播放的时间间隔
    /**
     * oldPosition is the ad index whose dot is currently focused, so the next selection can reset
     * it; myPosition is the page number reduced to an ad index.
     */
    private int oldPosition = 0, myPosition = 0;//记录上一次点的位置
    private List<View> dots;
    private HouseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_househome);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.base_orange), true);
        initView();
    }

	@Override
	protected void onResume() {
		super.onResume();
        // Loading here rather than in onCreate reissues both requests every time the screen comes
        // back to the front.
        initData();
        StatService.onResume(this);

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		StatService.onPause(this);
	}
	
    private void initView() {
        // 布局与房屋标签页共用，标题栏只在这里显示
        findViewById(R.id.rl_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("房屋");
        ImageView iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(click);

        ImageView iv_right = findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.ic_list);
        iv_right.setOnClickListener(click);

        rl_advert = findViewById(R.id.rl_advert);
        ll_dot = findViewById(R.id.ll_dot);
        viewPager = findViewById(R.id.vp_advert);

        TextView tv_ower_rent = findViewById(R.id.tv_ower_rent);
        tv_ower_rent.setOnClickListener(click);

        TextView tv_ower_sall = findViewById(R.id.tv_ower_sall);
        tv_ower_sall.setOnClickListener(click);

        TextView tv_rent = findViewById(R.id.tv_rent);
        tv_rent.setOnClickListener(click);

        TextView tv_buy = findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(click);

        lv_house = findViewById(R.id.lv_house);
        lv_house.setFocusable(false);
        // index is used directly as a position in houses, which matches the rows the HouseAdapter
        // was built from.
        lv_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                Intent intentg = new Intent(HouseHomeActivity.this, WebActivity.class);
                intentg.putExtra("title", "房屋详情");
                intentg.putExtra("url", houses.get(index).get("url"));
                startActivity(intentg);
            }
        });
    }

    /**
     * Fills the list and reloads the banner; it runs after onStart, so the scroll timer already
     * exists when the banner pages arrive.
     */
    private void initData() {
        // 列表适配器持有同一个集合，只在第一次创建
        if (houses == null) {
            houses = new ArrayList<HashMap<String, String>>();
        }
        getAdvartes();
        getList();
    }

    /**
     * Rebuilds the dot row and the pager adapter for the current advartes list; removeAllViews
     * keeps repeated reloads from stacking extra dots. The caller only reaches this method with at
     * least one ad, which keeps the modulo arithmetic in the adapter and page listener off zero.
     */
    private void initAdvertViewPager() {
        dots = new ArrayList<View>();
        oldPosition = 0;
        int len = advartes.size();
        int dotSize = getResources().getDimensionPixelSize(R.dimen.v_dot_size);
        ll_dot.removeAllViews();
        for (int i = 0; i < len; i++) {//添加小点到LinearLayout
            View v_dot = new View(this);
            v_dot.setLayoutParams(new ViewGroup.LayoutParams(dotSize, dotSize));
            v_dot.setBackgroundResource(R.drawable.dot_default);
            ll_dot.addView(v_dot);
            dots.add(v_dot);
        }

        // Keeps up to three pages on each side of the current one attached, so nearby banner
        // images are not recreated while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new MyPagerAdapter());// 设置填充ViewPager页面的适配器
        viewPager.setCurrentItem(currentItem, true);// 设置一开始的位置
        // The listener is attached after the jump to currentItem, so that jump does not reach
        // onPageSelected and every dot starts in the default state until the next page change.
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
        viewPager.setOnTouchListener(new ImageOnTouchListener());

        // Swaps the ViewPager's private mScroller field for a FixedSpeedScroller with an
        // AccelerateInterpolator, so page changes animate with that scroller's timing. If the
        // field cannot be found or set, the stack trace is printed and the pager keeps its own
        // scroller.
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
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

    // 开始滚动功能
    @Override
    public void onStart() {
        // 设置新的实例化线程池
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 线程池安排计划活动
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), pauseTime, pauseTime, TimeUnit.SECONDS);
        super.onStart();
    }

    /**
     * Requests the banner ads for the current member and village. A message with what 0 carries
     * the JSON text in obj; every other message skips parsing and leaves advartes as it was.
     */
    private void getAdvartes() {
        String url = "http://app.aplan.example/server/sincere2/psp/buildingad.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String data = msg.obj.toString();
                    // A JSONException ends the loop silently and keeps the ads parsed before the
                    // bad entry; for example, a failure at entry 2 keeps entries 0 and 1.
                    advartes = new ArrayList<HashMap<String, String>>();
                    JSONArray array;
                    try {
                        array = new JSONArray(data);
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject json = array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", json.getString("pageid"));
                            map.put("img", json.getString("adpic"));
                            map.put("url", json.getString("adurl"));
                            advartes.add(map);
                        }
                    } catch (JSONException e) {
                    }
                }
                // This covers both an empty or failed response and a first load that never set
                // advartes; removing the adapter leaves the hidden pager with no pages.
                if (advartes == null || advartes.size() < 1) {
                    rl_advert.setVisibility(View.GONE);
                    viewPager.setAdapter(null);
                } else {
                    rl_advert.setVisibility(View.VISIBLE);
                    initAdvertViewPager();
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    /**
     * Requests the house listings for the current member and village and shows them through a
     * single HouseAdapter.
     */
    private void getList() {
        String url = "http://app.aplan.example/server/sincere2/psp/curpophouse.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String data = msg.obj.toString();
                    JSONArray array;
                    try {
                        array = new JSONArray(data);
                        int len = array.length();
                        // Clearing happens only after the whole text parses as an array, so
                        // invalid text leaves the previous rows in place, while a bad field in
                        // entry i keeps entries 0 to i-1.
                        houses.clear();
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
                            houses.add(map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (houses != null) {
                    // The adapter is created on the first response and only told to refresh
                    // afterwards, which works because houses is the same list object the adapter
                    // was given.
                    if (adapter == null) {
                        adapter = new HouseAdapter(HouseHomeActivity.this, houses);
                        lv_house.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    @Override
    public void onStop() {
        // Stops the scroll timer while the screen is not visible; onStart builds a new one.
        scheduledExecutorService.shutdown();
        super.onStop();
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The type extra tells HouseActivity which form to open: 0 owner rent, 1 owner sale, 2
            // rent, 3 buy.
            switch (v.getId()) {
                case R.id.iv_left:
                    finish();
                    break;
                case R.id.iv_right:
                    Intent intent = new Intent(HouseHomeActivity.this, HouseListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_ower_rent: //业主出租
                    // Because && short-circuits, a user who is not logged in sees only the login
                    // dialog and never the binding dialog.
                    if (isLogin()&&isBind()) {
                        intent = new Intent(HouseHomeActivity.this, HouseActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_ower_sall: //业主出售
                    if (isLogin()&&isBind()) {
                        intent = new Intent(HouseHomeActivity.this, HouseActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_rent://租赁
                    if (isLogin()) {
                        intent = new Intent(HouseHomeActivity.this, HouseActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_buy://求购
                    if (isLogin()) {
                        intent = new Intent(HouseHomeActivity.this, HouseActivity.class);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * A missing user record or an id of -1 both count as logged out; in that case a dialog is
     * shown and false is returned at once, without waiting for the user's choice.
     */
    private boolean isLogin() {
        if (ApplicationController.getInstance().getUserInfo() == null
                || ApplicationController.getInstance().getUserInfo().getId() == -1) {
            showAlertDialog("登录提示", "您尚未登录，请先登录！",
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            Intent intent = new Intent(HouseHomeActivity.this, LoginActivity.class);
                            // The isBack flag is passed to LoginActivity with the value true.
                            intent.putExtra("isBack", true);
                            startActivity(intent);

                            sDialog.dismiss();
                        }
                    }, true);
            return false;
        } else {
            return true;
        }
    }


    /**
     * A null or empty binding list counts as not bound, and the confirm button of the dialog opens
     * the property binding screen.
     */
    public boolean isBind() {
        if (ApplicationController.getInstance().getBinds() == null
                || ApplicationController.getInstance().getBinds().size() ==0) {
            showAlertDialog("物业绑定提示", "您尚未绑定物业，请先绑定！",
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            Intent intent = new Intent(HouseHomeActivity.this, PropertyBindAddActivity.class);
                            startActivity(intent);
                            sDialog.dismiss();
                        }
                    }, true);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The cancel button only dismisses the dialog, and clickListener handles confirm, so each
     * caller's listener has to dismiss the dialog itself, as both current callers do.
     */
    private void showAlertDialog(String title, String content,
                                 SweetAlertDialog.OnSweetClickListener clickListener, boolean isShowCancel) {
        SweetAlertDialog alertDialog = new SweetAlertDialog(this);
        alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
        alertDialog.setTitleText(title);
        alertDialog.setContentText(content);
        alertDialog.showCancelButton(isShowCancel);
        alertDialog.setCancelText("取消");
        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        });
        alertDialog.setConfirmClickListener(clickListener);
        alertDialog.show();
    }

    /**
     * Reports Integer.MAX_VALUE pages so the banner can keep scrolling in either direction, and
     * maps each page to an ad with position % len; with 3 ads, page 301 shows ad 1.
     */
    public class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView imageView = new ImageView(HouseHomeActivity.this);
            int len = advartes.size();
            // The ImageView is always returned and added to the container, even when the entry is
            // null and no image is loaded.
            if (advartes.get(position % len) != null) {
                WebUtil.loadImg(HouseHomeActivity.this, advartes.get(position % len).get("img"), imageView, R.drawable.ic_normal_rectangle_more);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnTouchListener(new ImageOnTouchListener());
            // The click listener gets the reduced index, so it reads the same ad whose image this
            // page shows.
            imageView.setOnClickListener(new ImageOnClickListener(position % len));

            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * 当ViewPager中页面的状态发生改变时调用
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {


        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Moves the focus from the previous ad's dot to the new one; with 3 ads, moving from page
         * 300 to 301 resets dot 0 and focuses dot 1. Storing position in currentItem lets the
         * timer continue from a page the user swiped to.
         */
        public void onPageSelected(int position) {
            int len = advartes.size();
            currentItem = position;
            myPosition = position % len;
            // 设置底部小点选中状态
            dots.get(oldPosition).setBackgroundResource(R.drawable.dot_default);
            dots.get(myPosition).setBackgroundResource(R.drawable.dot_focus);
            oldPosition = myPosition;

        }
    }

    /**
     * Created on the main thread when the activity is built, so messages sent from the timer
     * thread run setCurrentItem on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentItem);
        }
    };

    private class ScrollTask implements Runnable {

        public void run() {
            // Only this block locks on viewPager; it increments currentItem on the timer thread
            // and hands the page change to the main-thread handler. The println writes the value
            // to standard output on each tick.
            synchronized (viewPager) {
                System.out.println("currentItem: " + currentItem);
                currentItem = currentItem + 1;
                handler.obtainMessage().sendToTarget();
            }
        }

    }


    /**
     * y is the ad index, already reduced by the page count, into advartes.
     */
    public class ImageOnClickListener implements View.OnClickListener {
        Intent intent = null;
        Uri content_url = null;
        int y;

        public ImageOnClickListener(int y) {
            this.y = y;
        }

        @Override
        public void onClick(View v) {
            String temp = advartes.get(y).get("id");
            // An ad with a null or empty id opens its url in WebActivity; any other id opens
            // HouseActivity with that id.
            if (temp == null || temp.isEmpty()) {
                intent = new Intent(HouseHomeActivity.this, WebActivity.class);
                intent.putExtra("url", advartes.get(y).get("url"));
            } else {
                intent = new Intent(HouseHomeActivity.this, HouseActivity.class);
                intent.putExtra("id", temp);
            }
            startActivity(intent);
        }

    }

    /**
     * 当ImageView触摸时
     */
    public class ImageOnTouchListener implements View.OnTouchListener {

        /**
         * Each touch down shuts the timer down, but only an up event on the ViewPager itself makes
         * a new one, so a release seen only by a page image does not restart scrolling. Returning
         * false lets the pager and images go on handling the event for swiping and clicks.
         */
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 当触摸时停止滚动
                    scheduledExecutorService.shutdown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    // 当用户松手时再滚动
                    if (v.getId() == viewPager.getId()) {
                        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), pauseTime, pauseTime, TimeUnit.SECONDS);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

    }
}
