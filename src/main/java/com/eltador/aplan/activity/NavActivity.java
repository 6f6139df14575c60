/*
 * Main tab screen: a ViewPager holds four fragments (home, property, discover, me) under a bottom
 * bar of four tab labels, and taps and swipes both end in changSelected, which greys the tab held
 * in tv_old, highlights the new one and moves the pager. onCreate checks the server for a newer
 * app version, registers a receiver that shows pushed messages as dialogs, and builds the
 * fragments and adapter before the views that use them. Each onResume shows the chosen village or
 * asks for one, loads property binds if none are cached, re-highlights the current tab and
 * refreshes the unread-message dot. Choosing a village saves it, empties the cart and reloads the
 * visible fragment, and the back key must be pressed twice within two seconds to leave.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mobstat.StatService;
import com.githang.statusbar.StatusBarCompat;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.NavFragmentAdapter;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.activity.fragment.MainFragment;
import com.eltador.aplan.activity.fragment.PropertyFragment;
import com.eltador.aplan.activity.fragment.ZpHouseFragment;
import com.eltador.aplan.activity.fragment.ZpMeFragment;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.DownFileUtill;
import com.eltador.aplan.util.ExampleUtil;
import com.eltador.aplan.util.PageUtil;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the tab state shared by the click listener, the page listener and the activity result
 * handling.
 */
public class NavActivity extends BaseActivity {
    private ArrayList<Fragment> fragmentsList;
    public ViewPager mPager;
    // 广播接收器
    private MessageReceiver mMessageReceiver;
    /**
     * Broadcast action that MessageReceiver matches, and the three extra keys it reads from the
     * intent.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";


    /**
     * Request codes that onActivityResult uses to tell a scan result apart from a village choice.
     */
    private final int SCANNIN_GREQUEST_CODE = 9999;
    private final int REQ_ADDRESS = 6001;

    public SweetAlertDialog alertDialog;
    /**
     * Static, so other classes can read it; true between onResume and onPause.
     */
    public static boolean isForeground = false;
    public static int iscode = 1;
    /**
     * tv_old is the tab label that is highlighted right now; changSelected needs its id to reset
     * that tab before highlighting another.
     */
    private TextView tv_home, tv_property, tv_discover, tv_me, tv_old;

    private RelativeLayout rl_titlebar, rl_top;
    private View v_msg;
    private TextView tv_title;
    private ImageView iv_left, iv_right;
    private ImageView imageView;

    public FragmentManager fManager;
    private NavFragmentAdapter mAdapter;
    // 页面
    private MainFragment fg_home;
    private PropertyFragment fg_property;
    private ZpHouseFragment fg_discover;
    private ZpMeFragment fg_me;

    /**
     * Page tags, compared by equals against curFragmentTag; "0" to "2" and "4" map to pager pages
     * 0, 1, 2 and 3.
     */
    private final String homeTag = "0";
    private final String propertyTag = "1";
    private final String discoverTag = "2";
    private final String lifeTag = "3";
    private final String meTag = "4";
    /**
     * Set in onPageSelected and read by initState, isPay and onActivityResult to know which page
     * is showing.
     */
    private String curFragmentTag = homeTag;
    public boolean isPay = false;

    /**
     * Unread-message state from isNesMsg; onPageSelected uses it to show or hide the dot, and it
     * is passed to fg_me when the me tab is picked.
     */
    private boolean isNewMsg = false;

    /**
     * Passed to WebUtil.getBinds; its handleMessage is empty, so the reply message does nothing
     * here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_two);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.base_orange), true);
        // Registered here and unregistered in onDestroy, so pushed messages show while the
        // activity exists, not only while it is in the foreground.
        registerMessageReceiver();
        fManager = getSupportFragmentManager();
        // Starts the version check at once; its reply comes back later through the request queue.
        update();
        // Must run before initViews, since initViews hands mAdapter to the pager; in the reverse
        // order the pager would be given a null adapter.
        initViewPager();
        initViews();
        doubleClick = new DoubleClickExitHelper(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Expects getUserInfo() to return an object here, as getVillage is called on it without a
        // check.
        String vName = ApplicationController.getInstance().getUserInfo().getVillage();
        if (null != vName && !vName.isEmpty()) {
            tv_title.setText(ApplicationController.getInstance().getUserInfo().getVillage());
        } else
            showAlertDialog("选择小区", "暂时无法获取您的位置，请选择小区！", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    rl_titlebar.performClick();
                }
            }, false);

        isForeground = true;
        // Runs on every resume but only sends a request while the cached bind list is null or
        // empty.
        getBindsInfo();
        // Re-highlights the tab that matches curFragmentTag, so the bar agrees with the pager
        // after coming back.
        initState();
        // Refreshes the unread dot each time the screen comes back.
        isNesMsg();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        StatService.onPause(this);
    }

    private void initViews() {
        rl_top = (RelativeLayout) findViewById(R.id.top);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        // The left icon is the scanner and the right icon the message entry; both go through the
        // shared click listener.
        iv_left.setImageResource(R.drawable.ic_zxing);
        iv_left.setOnClickListener(click);

        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.ic_msg);
        iv_right.setOnClickListener(click);

        v_msg = findViewById(R.id.v_msg);

        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        rl_titlebar.setOnClickListener(click);
        tv_title = (TextView) findViewById(R.id.tv_title);

        mPager = (ViewPager) findViewById(R.id.vp_container);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_home.setOnClickListener(click);

        tv_property = (TextView) findViewById(R.id.tv_property);
        tv_property.setOnClickListener(click);

        tv_discover = (TextView) findViewById(R.id.tv_discover);
        tv_discover.setOnClickListener(click);

        tv_me = (TextView) findViewById(R.id.tv_me);
        tv_me.setOnClickListener(click);

        imageView = (ImageView) findViewById(R.id.image_view);

        // Keeps one page on each side of the current one alive; on page 0, page 1 is kept while
        // pages 2 and 3 may be destroyed.
        mPager.setOffscreenPageLimit(1);
        mPager.setAdapter(mAdapter);
        // Swipes reach pageChange, which keeps the tab bar in step with the pager.
        mPager.setOnPageChangeListener(pageChange);
        // Opens the web shop for logged-in users, passing user_id and session_id from preferences
        // plus the village id and member id as query parameters; the logged copy leaves session_id
        // out.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    String user_id = mPreferences.getString("user_id", "");
                    String session_id = mPreferences.getString("session_id", "");
                    Log.d("asd_us", user_id);
                    Intent intent = new Intent(NavActivity.this,
                            WebViewActivity.class);
                    Log.d("asd_usaaaa", "http://m.community.example/sites/m/index.php?m=touch&c=index&a=init&user_id=" + user_id + "&isapp=1&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId() + "&memberid=" + ApplicationController.getInstance().getUserInfo().getId());
                    intent.putExtra("url",
                            "http://m.community.example/sites/m/index.php?m=touch&c=index&a=init&user_id=" + user_id + "&session_id=" + session_id + "&isapp=1&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId() + "&memberid=" + ApplicationController.getInstance().getUserInfo().getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests the property binds only while the app holds none, so the request is skipped once
     * the list has entries.
     */
    public void getBindsInfo() {
        if (null == ApplicationController.getInstance().getBinds() || ApplicationController.getInstance().getBinds().size() == 0) {
            WebUtil.getBinds(NavActivity.this, mHandler, false);
        }
    }

    /**
     * The order of fragmentsList sets the page indexes 0 to 3 that changSelected and
     * onPageSelected both hard-code; reordering it would mismatch tabs and pages.
     */
    private void initViewPager() {
        fragmentsList = new ArrayList<Fragment>();
        fg_home = new MainFragment();
        fg_property = new PropertyFragment();
        fg_discover = new ZpHouseFragment();
        fg_me = new ZpMeFragment();
        fragmentsList.add(fg_home);
        fragmentsList.add(fg_property);
        fragmentsList.add(fg_discover);
        fragmentsList.add(fg_me);
        mAdapter = new NavFragmentAdapter(fManager, fragmentsList);
    }

    /**
     * On the first call tv_old is null, so it becomes tv_home and the tag "0", and
     * changSelected(home, home) resets and then highlights home and moves to page 0. Later, with
     * the tag "4", it highlights tv_me against tv_old. A tag with no branch here, such as lifeTag,
     * keeps the home id.
     */
    private void initState() {
        int id = R.id.tv_home;
        if (null == tv_old) {
            tv_old = tv_home;
            curFragmentTag = "0";
        }
        if (curFragmentTag.equals("0")) {
            id = R.id.tv_home;
        } else if (curFragmentTag.equals(propertyTag)) {
            id = R.id.tv_property;
        } else if (curFragmentTag.equals(discoverTag)) {
            id = R.id.tv_discover;
        } else if (curFragmentTag.equals(meTag)) {
            id = R.id.tv_me;
        }
        if (null != tv_old) {
            changSelected(id, tv_old.getId());
        }
    }

    /**
     * Stores the flag; the dot is changed only when curFragmentTag equals lifeTag, otherwise only
     * the field changes.
     */
    public void isPay(boolean isPay) {
        this.isPay = isPay;
        if (this.lifeTag.equals(curFragmentTag)) {
            if (isPay)
                v_msg.setVisibility(View.VISIBLE);
            else
                v_msg.setVisibility(View.GONE);
        }
    }

    /**
     * One listener for the title bar, both icons and the four tabs; any view without its own case
     * is treated as a tab label.
     */
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_titlebar:
                    Intent aIntent = new Intent(NavActivity.this, ChooseAddressActivity.class);
                    // Flag 1 goes to the chooser; the chosen id and name come back in
                    // onActivityResult under REQ_ADDRESS.
                    aIntent.putExtra("flag", 1);
                    startActivityForResult(aIntent, REQ_ADDRESS);
                    break;
                case R.id.iv_left:
                    // The scanner needs a login; without one isLogin shows the login dialog and
                    // nothing opens.
                    if (isLogin()) {

                        Intent openCameraIntent = new Intent(NavActivity.this,
                                CaptureActivity.class);
                        startActivityForResult(openCameraIntent, SCANNIN_GREQUEST_CODE);

                    }
                    break;
                case R.id.iv_right:
                    if (isLogin()) {

                        // A null tag opens messages and a non-null tag opens the order list;
                        // onPageSelected sets the tag to null on pages 0 to 2.
                        if (null == v.getTag()) {
                            startActivity(new Intent(NavActivity.this,
                                    MessageActivity.class));
                        } else {
                            startActivity(new Intent(NavActivity.this,
                                    OrderListActivity.class));
                        }


                    }
                    break;
                default:
                    if (v != null) {
                        // changSelected calls setCurrentItem, which fires onPageSelected; that
                        // restyles the same pair again and sets tv_old, and the repeat is harmless
                        // because each restyle sets fixed drawables and colours.
                        if (tv_old != null)
                            changSelected(v.getId(), tv_old.getId());
                    }
                    // The cast holds only because the tabs are the only TextViews that fall
                    // through to this branch.
                    tv_old = (TextView) v;
                    break;
            }

        }

    };

    /**
     * Works in two passes: the first switch puts the old tab back to its grey icon and colour, and
     * the second gives the new tab its orange icon and moves the pager. An unknown oldId changes
     * nothing, while an unknown id falls back to highlighting home and page 0.
     */
    private void changSelected(int id, int oldId) {
        Resources res = getResources();
        int defaultColor = res.getColor(R.color.text_gray4);
        int focusColor = res.getColor(R.color.text_orange_light);
        switch (oldId) {
            case R.id.tv_home:

                Drawable drawable = getResources().getDrawable(R.drawable.ic_home_default);
                // setCompoundDrawables draws with the drawable's own bounds, so without setBounds
                // the icon would have zero size and not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_home
                        .setCompoundDrawables(null, drawable, null, null);
                tv_home.setTextColor(defaultColor);
                break;
            case R.id.tv_property:
                Drawable wyDrawable = getResources().getDrawable(R.drawable.ic_property_default);
                wyDrawable.setBounds(0, 0, wyDrawable.getMinimumWidth(),
                        wyDrawable.getMinimumHeight());
                tv_property.setCompoundDrawables(null, wyDrawable, null, null);
                tv_property.setTextColor(defaultColor);
                break;
            case R.id.tv_discover:
                Drawable drawable2 = getResources().getDrawable(R.drawable.zp_zs);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                        drawable2.getMinimumHeight());
                tv_discover.setCompoundDrawables(null, drawable2, null, null);
                tv_discover.setTextColor(defaultColor);
                break;
            case R.id.tv_me:
                Drawable drawable4 = getResources().getDrawable(R.drawable.ic_me_default);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(),
                        drawable4.getMinimumHeight());
                tv_me.setCompoundDrawables(null, drawable4, null, null);
                tv_me.setTextColor(defaultColor);
                break;
        }

        switch (id) {
            case R.id.tv_home:
                Drawable drawable = getResources().getDrawable(R.drawable.ic_home_foucs);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_home.setCompoundDrawables(null, drawable, null, null);
                tv_home.setTextColor(focusColor);
                mPager.setCurrentItem(0);
                break;
            case R.id.tv_property:
                Drawable wyDrawable = getResources().getDrawable(R.drawable.ic_property_foucs);
                wyDrawable.setBounds(0, 0, wyDrawable.getMinimumWidth(),
                        wyDrawable.getMinimumHeight());
                tv_property.setCompoundDrawables(null, wyDrawable, null, null);
                tv_property.setTextColor(focusColor);
                mPager.setCurrentItem(1);
                break;
            case R.id.tv_discover:
                // 未登录时弹出登录提示，但仍切换页面
                isLogin();
                Drawable drawable2 = getResources().getDrawable(R.drawable.zp_zs_c);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                        drawable2.getMinimumHeight());
                tv_discover.setCompoundDrawables(null, drawable2, null, null);
                tv_discover.setTextColor(focusColor);
                mPager.setCurrentItem(2);
                break;
            case R.id.tv_me:
                Drawable drawable4 = getResources().getDrawable(R.drawable.ic_me_foucs);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(),
                        drawable4.getMinimumHeight());
                tv_me.setCompoundDrawables(null, drawable4, null, null);
                tv_me.setTextColor(focusColor);
                // Passes the unread state to the me fragment before showing it.
                fg_me.isNewMsg(isNewMsg);
                mPager.setCurrentItem(3);
                break;
            default:
                Drawable drawable1 = getResources().getDrawable(R.drawable.ic_home_foucs);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                        drawable1.getMinimumHeight());
                tv_home.setCompoundDrawables(null, drawable1, null, null);
                tv_home.setTextColor(focusColor);
                mPager.setCurrentItem(0);
                break;
        }

    }

    /**
     * Sets the header for the selected page, picks that page's tab label and restyles from tv_old
     * to it. Page 3 hides the top bar but leaves iv_right and the dot as they were; an index
     * outside 0 to 3 keeps view as tv_old, so the same tab is restyled.
     */
    private ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {
            TextView view = tv_old;
            switch (index) {
                case 0:
                    rl_top.setVisibility(View.VISIBLE);
                    iv_left.setVisibility(View.VISIBLE);
                    iv_right.setVisibility(View.VISIBLE);
                    iv_right.setImageResource(R.drawable.ic_msg);

                    // A null tag makes a later tap on the right icon open MessageActivity.
                    iv_right.setTag(null);
                    if (isNewMsg)
                        v_msg.setVisibility(View.VISIBLE);
                    else
                        v_msg.setVisibility(View.GONE);
                    view = tv_home;
                    curFragmentTag = homeTag;

                    break;
                case 1:
                    rl_top.setVisibility(View.VISIBLE);
                    iv_left.setVisibility(View.INVISIBLE);
                    iv_right.setVisibility(View.VISIBLE);

                    iv_right.setImageResource(R.drawable.ic_msg);
                    iv_right.setTag(null);

                    if (isNewMsg)
                        v_msg.setVisibility(View.VISIBLE);
                    else
                        v_msg.setVisibility(View.GONE);

                    view = tv_property;
                    curFragmentTag = propertyTag;
                    break;
                case 2:
                    rl_top.setVisibility(View.VISIBLE);
                    iv_left.setVisibility(View.INVISIBLE);
                    iv_right.setVisibility(View.INVISIBLE);
                    iv_right.setImageResource(R.drawable.ic_msg);
                    iv_right.setTag(null);
                    if (isNewMsg)
                        v_msg.setVisibility(View.VISIBLE);
                    else
                        v_msg.setVisibility(View.GONE);
                    view = tv_discover;
                    curFragmentTag = discoverTag;
                    break;
                case 3:
                    rl_top.setVisibility(View.GONE);
                    iv_left.setVisibility(View.INVISIBLE);
                    view = tv_me;
                    curFragmentTag = meTag;
                    break;


            }

            // Restyling needs both the new tab and the old one; tv_old is then moved on so the
            // next change resets this tab.
            if (view != null) {
                if (tv_old != null)
                    changSelected(view.getId(), tv_old.getId());
            }
            tv_old = view;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCANNIN_GREQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            Log.d("asd_scanResult", scanResult);
            // An empty or null scan result shows nothing.
            if (scanResult != null && !scanResult.isEmpty()) {
                DialogUtil.showNAlertDialog(scanResult, this);
            }

        } else if (requestCode == REQ_ADDRESS && data != null) {
            Bundle bundle = data.getExtras();
            String vId = bundle.getString("id");
            String vName = bundle.getString("name");

            UserInfoModel userInfo = ApplicationController.getInstance()
                    .getUserInfo();
            // The village is stored on the shared user info and saved under its star id, so other
            // screens read the new choice.
            userInfo.setVillageId(vId);
            userInfo.setVillage(vName);

            Log.d("asd_aaa", "222222");
            ApplicationController.getInstance().saveUserInfo(userInfo,
                    userInfo.getStarId());
            // The cart is emptied and the cached goods types set to null, so goods from the old
            // village are not reused.
            clearGoods();
            ApplicationController.getInstance().goodsTypes = null;
            Log.d("asd_aaa", "3333333");
            tv_title.setText(vName);
            Log.d("asd_aaa", "444444444");
            // Only the home and property fragments reload here; on other pages only the title
            // changes.
            if (homeTag.equals(curFragmentTag)) {
                Log.d("asd_aaa", "000000");
                fg_home.initdata();

            } else if (propertyTag.equals(curFragmentTag)) {
                Log.d("asd_aaa", "1111");
                fg_property.initData();

            } else if (discoverTag.equals(curFragmentTag)) {
            } else if (lifeTag.equals(curFragmentTag)) {
            }

        } else if (meTag.equals(curFragmentTag)) {
            fg_me.onActivityResult(requestCode, resultCode, data);
        }
    }

    private DoubleClickExitHelper doubleClick;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The helper returns true for back, so the first press does not close the activity; other
        // keys go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            return doubleClick.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 双击退出辅助类
     */
    class DoubleClickExitHelper {
        private final Activity mActivity;

        private boolean isOnKeyBacking;
        private Handler mHandler;
        private Toast mBackToast;

        private Runnable onBackTimeRunnable = new Runnable() {

            @Override
            public void run() {
                isOnKeyBacking = false;
                if (mBackToast != null) {
                    mBackToast.cancel();
                }
            }
        };

        public DoubleClickExitHelper(Activity activity) {
            mActivity = activity;
            // Bound to the main looper, so the reset runnable runs on the UI thread that also
            // writes isOnKeyBacking and owns the toast.
            mHandler = new Handler(Looper.getMainLooper());
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
            boolean flag = true;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (isOnKeyBacking) {
                        mHandler.removeCallbacks(onBackTimeRunnable);
                        if (mBackToast != null) {
                            mBackToast.cancel();
                        }
                        // Asks the application to finish its base activity before this one closes.
                        ApplicationController.getInstance().finishBaseActivity();
                        mActivity.finish();
                    } else {
                        isOnKeyBacking = true;
                        // The toast is built once and reused on later first presses.
                        if (null == mBackToast) {
                            mBackToast = Toast.makeText(mActivity, "再按一次返回",
                                    2000);
                        }
                        mBackToast.show();
                        mHandler.postDelayed(onBackTimeRunnable, 2000);
                    }
                    break;
                default:
                    // Returning false lets any key other than back go on to normal handling.
                    flag = false;
                    break;
            }

            return flag;
        }

    }

    /**
     * Installed version code, filled in by update and compared against the server's version in
     * showUpdate.
     */
    private int code = 0;

    /**
     * 检查更新
     */
    private void update() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            code = info.versionCode;
            String url = "http://app.community.example/server/sincere/version.jsp?curversion="
                    + code;
            JsonObjectRequest jReq = new JsonObjectRequest(url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject json) {

                            try {
                                int versionCode = json.getInt("version");
                                String versionName = json.getString("versionname");
                                String des = json.getString("versiondesc");
                                String url = json.getString("versionurl");
                                showUpdate(versionCode, versionName, des, url);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // Sent through PageUtil on the application's shared Volley request queue.
            PageUtil.submitReq(ApplicationController.getInstance()
                    .getRequestQueue(), this, jReq);

        }
    }

    private void showUpdate(int versionCode, String versionName, String des,
                            final String url) {
        // Prompts only when the server's version is higher: installed 12 against server 13 shows
        // the dialog, while 12 against 12 shows nothing.
        if (code < versionCode) {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setTitle(versionName + "版本更新").setMessage(des)
                    // 设置内容
                    .setPositiveButton("更新",// 设置确定按钮
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The update button hands the download address to
                                    // DownFileUtill with this activity as context.
                                    new DownFileUtill(NavActivity.this, url);
                                }

                            }).setNegativeButton("暂不更新",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dialog.dismiss();
                                }
                            }).create();// 创建
            // 显示对话框
            dialog.show();
        }
    }


    /**
     * Registered at system-high priority for MESSAGE_RECEIVED_ACTION only; onDestroy must
     * unregister the same instance.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }


    /**
     * Each call builds a new SweetAlertDialog and replaces the alertDialog field; the login and
     * bind listeners dismiss through that field, so they close the dialog built last. The cancel
     * button and its text are set only when isShowCancel is true.
     */
    public void showAlertDialog(String title, String content, SweetAlertDialog.OnSweetClickListener clickListener, boolean isShowCancel) {
        this.alertDialog = new SweetAlertDialog(this);
        alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
        alertDialog.setTitleText(title);
        alertDialog.setContentText(content);
        alertDialog.showCancelButton(isShowCancel);
        if (isShowCancel) {
            alertDialog.setCancelText("取消");
            alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                }
            });
        }
        alertDialog.setConfirmClickListener(clickListener);
        alertDialog.show();
    }


    /**
     * Asks the server for the unread count of the current member. A reply with what 0 and
     * newmsgnum above 0 shows the dot and sets isNewMsg; a zero count, bad JSON, a missing key or
     * any other what hides it. For example {"newmsgnum":3} shows the dot and {"newmsgnum":0} hides
     * it.
     */
    private void isNesMsg() {

        String url = "http://app.community.example/server/sincere2/n_newmsg.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId();
        // Created on the calling thread, which is the UI thread from onResume, so handleMessage
        // may touch v_msg directly.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (0 == msg.what) {
                    String data = msg.obj.toString();
                    try {
                        JSONObject object = new JSONObject(data);
                        if (object.getInt("newmsgnum") > 0) {
                            v_msg.setVisibility(View.VISIBLE);
                            isNewMsg = true;
                        } else {
                            v_msg.setVisibility(View.GONE);
                            isNewMsg = false;
                        }

                    } catch (JSONException e) {
                        v_msg.setVisibility(View.GONE);
                        isNewMsg = false;
                    }
                } else {
                    v_msg.setVisibility(View.GONE);
                    isNewMsg = false;
                }


            }
        };
        WebUtil.submitReq(NavActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, false);
    }


    /**
     * Counts as logged out when the user info is null or its id is -1. It then shows a dialog with
     * a cancel button, whose confirm opens LoginActivity with isBack true, and returns false right
     * away, so callers must stop.
     */
    public boolean isLogin() {

        if (ApplicationController.getInstance().getUserInfo() == null ||
                (ApplicationController.getInstance().getUserInfo() != null && ApplicationController.getInstance().getUserInfo().getId() == -1)) {
            showAlertDialog("登录提示", "您尚未登录，请先登录！", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    Intent intent = new Intent(NavActivity.this, LoginActivity.class);
                    intent.putExtra("isBack", true);
                    startActivity(intent);
                    alertDialog.dismiss();
                }
            }, true);
            return false;
        }
        return true;
    }

    /**
     * Same test as isLogin but with no dialog, for callers that only need the answer.
     */
    public boolean isLoginNoDialog() {

        if (ApplicationController.getInstance().getUserInfo() != null &&
                ApplicationController.getInstance().getUserInfo().getId() != -1) {
            return true;
        }
        return false;
    }

    /**
     * A null or empty bind list means not bound; the dialog's confirm opens
     * PropertyBindAddActivity and the method returns false at once.
     */
    public boolean isBind() {
        if (null == ApplicationController.getInstance().getBinds() || ApplicationController.getInstance().getBinds().size() == 0) {
            showAlertDialog("物业绑定提示", "您尚未绑定物业，请先绑定！", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    Intent intent = new Intent(NavActivity.this, PropertyBindAddActivity.class);
                    startActivity(intent);
                    alertDialog.dismiss();
                }
            }, true);
            return false;
        }
        return true;
    }

    /**
     * Same test as isBind without any dialog.
     */
    public boolean isBindNoDialog() {
        if (null == ApplicationController.getInstance().getBinds() || ApplicationController.getInstance().getBinds().size() == 0) {
            return false;
        }
        return true;
    }


    /**
     * Shows each matching broadcast as a warning dialog on this activity, with the message and,
     * when extras are not empty, the extras on a second line.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String title = intent.getStringExtra(KEY_TITLE);
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                Log.d("asd_tttt", title + "==" + messge + "==" + extras);
                SweetAlertDialog dialog = new SweetAlertDialog(NavActivity.this, SweetAlertDialog.WARNING_TYPE);
                if (!ExampleUtil.isEmpty(extras)) {
                    dialog.setContentText(messge + "\n" + extras);
                } else {
                    dialog.setContentText(messge);
                }
                dialog.setTitle(title);

                dialog.show();

            }
        }
    }

    /**
     * Asks the server to empty the member's cart with act=1 and an empty billid. A reply with what
     * 0 resets the app's cart to null, 0 and "0.0"; any other reply keeps the local cart and shows
     * a failure toast.
     */
    private void clearGoods() {
        String url = "http://app.community.example/server/sincere2/psp/cartdel.jsp?memberid="
                + ApplicationController.getInstance().getUserInfo().getId() + "&billid=&act=1";
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (0 == msg.what) {
                    ApplicationController
                            .getInstance().setCart(null, 0, "0.0");
                } else {
                    Toast.makeText(NavActivity.this, "清空购物车失败！",
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        };
        WebUtil.submitReq(NavActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }
}
