/*
 * Drives the home tab: it sizes the banner frame, loads the home payload (banner ads, first notice
 * title, hot activities, share info), a paged remai list and a chuxiao grid, and wires each
 * shortcut to a native or web screen. onCreateView runs initview, initdata and initevent in that
 * order, because loading data needs the found views and the click handlers read the lists. Each
 * network response is cached as raw JSON in the HDATA_INFO preferences and replayed by the show
 * methods when there is no network. A handler advances the banner every three seconds between
 * onResume and onPause.
 */
package com.eltador.aplan.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.ActivitiesInfoActivity;
import com.eltador.aplan.activity.BaseActivity;
import com.eltador.aplan.activity.DoorMyPassportActivity;
import com.eltador.aplan.activity.NavActivity;
import com.eltador.aplan.activity.NoticeListActivity;
import com.eltador.aplan.activity.PropertyBindAddActivity;
import com.eltador.aplan.activity.PropertyInviteActivity;
import com.eltador.aplan.activity.PropertyPayActivity;
import com.eltador.aplan.activity.ReportFixAddActivity;
import com.eltador.aplan.activity.WebActivity;
import com.eltador.aplan.activity.WebViewActivity;
import com.eltador.aplan.adapter.HomeChuXiaoGridvieAdapter;
import com.eltador.aplan.adapter.HomeImagePagerAdapter;
import com.eltador.aplan.adapter.HomeReiMaiGridvieAdapter;
import com.eltador.aplan.adapter.ZpHomeHotAdapter;
import com.eltador.aplan.model.ActhotList;
import com.eltador.aplan.model.AdtopList;
import com.eltador.aplan.model.HomeModel;
import com.eltador.aplan.model.ReiMaiData;
import com.eltador.aplan.model.ReiMaiModel;
import com.eltador.aplan.view.CycleViewPagerview;
import com.eltador.aplan.view.LinearLayoutForAdapter;
import com.eltador.aplan.view.MyGridView;
import com.eltador.aplan.view.MyListView;
import com.eltador.aplan.view.pulltorefresh.library.PullToRefreshBase;
import com.eltador.aplan.view.pulltorefresh.library.PullToRefreshScrollView;
import com.eltador.aplan.webdata.WebUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must pass casts to both NavActivity and BaseActivity: the handlers call its
 * login and bind checks, read its mPreferences, write through its mEditor, and send requests with
 * its mOkHttpClient.
 */
public class MainFragment extends BaseFragment {

    View view;

    TextView textViewmenjing, textViewjiaofei, textViewbaoxiu, textViewbangding, textViewAshangcehng, textViewjiazheng, textViewzhushou, textViewlvyou, textViewgonggao;
    private LinearLayout ll_hot;
    private CycleViewPagerview mCycleViewPage;
    private LinearLayout mLlDotContener;
    MyGridView myGridViewchuxiao;
    MyListView myGridView;
    /**
     * Pager index of the banner page on screen, starting at 1. The timer keeps it in
     * 1..imgss.size(), and onPageSelected and onSingleTouch subtract one from the pager index to
     * find the matching dot and banner entry.
     */
    private int mVpPosition = 1;
    PullToRefreshScrollView pullToRefreshScrollView;
    private LinearLayout linearLayoutremai, linearLayoutchuxiao;

    ArrayList<ReiMaiData> remailist;
    /**
     * Page number sent with each remai request. Pull-down resets it to 1, pull-up increments it
     * before fetching, and an offline pull leaves it unchanged.
     */
    int page = 1;
    /**
     * Banner entries behind the cycle pager. The dot count, the modulo in onPageSelected and the
     * timer's upper bound all follow its size.
     */
    private ArrayList<AdtopList> imgss;
    ArrayList<ActhotList> acthotList;
    private HomeImagePagerAdapter mImagePagerAdapter;
    HomeReiMaiGridvieAdapter homeReiMaiGridvieAdapter;
    private ZpHomeHotAdapter hAdapter;
    /**
     * One dot ImageView per banner entry, rebuilt by updateAdapterData; setImageBackground
     * highlights one of them by index.
     */
    private ArrayList<ImageView> mIvAdList;
    Activity activity;
    String colorHex = "8A54F2";

    ArrayList<ReiMaiData> chuxiaolist;
    HomeChuXiaoGridvieAdapter homeChuXiaoGridvieAdapter;

    FrameLayout frameLayout;

    /**
     * Private "HDATA_INFO" preferences that hold the last raw JSON for the home (DATA_INFO), remai
     * (DATA_INFO_REMAI) and chuxiao (DATA_INFO_CHUXIAO) responses for offline display.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Holds the dialog most recently built by showAlertDialog, so the confirm listeners below can
     * dismiss it through this field after starting the bind screen.
     */
    public SweetAlertDialog alertDialog;
    /**
     * Door-access state: "0" until getDoorInfo answers, then "yes" or "no". While online, the door
     * shortcut checks this in-memory value; when offline it replaces it with the persisted
     * "isopen" preference.
     */
    String isopen = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        view = inflater.inflate(R.layout.fragment_main, container, false);
        // Opened before initdata runs, because its offline branch reads the cached JSON from these
        // preferences right away.
        sharedPreferences = getActivity().getSharedPreferences("HDATA_INFO", Context.MODE_PRIVATE);

        initview();
        initdata();
        initevent();

        return view;
    }

    /**
     * Asks the server whether the signed-in member may use the door feature. The answer arrives
     * through the handler and is stored both in isopen and under "isopen" in the host activity's
     * preferences, so the door shortcut can still decide when offline.
     */
    private void getDoorInfo() {
        String url = "http://app.lifeservice.example/server/sincere2/member/doorauthowner.jsp?memberid="
                + ApplicationController.getInstance().getUserInfo().getId();
        // Created on the thread running initdata, the UI thread, so handleMessage runs there too.
        // It calls getActivity() on each branch, so it depends on the fragment still being
        // attached when the reply comes.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    Log.d("asd_is", "11111");
                    // A message with what == 0 marks door access as granted. The value is
                    // committed so a later offline tap on the door shortcut finds "yes".
                    isopen = "yes";
                        ((BaseActivity) getActivity()).mEditor.putString("isopen", isopen);
                        ((BaseActivity) getActivity()).mEditor.commit();
                        Log.d("asd_isop", ((BaseActivity) getActivity()).mPreferences.getString("isopen", ""));
                } else {
                    Log.d("asd_is", "222222");
                    // Any other message code, including failures reported through the handler,
                    // records "no", and the door shortcut then shows the bind prompt.
                    isopen = "no";
                    ((BaseActivity) getActivity()).mEditor.putString("isopen", isopen);
                    ((BaseActivity) getActivity()).mEditor.commit();
                }
            }


        };
        // WebUtil sends the request and reports the outcome to the handler above; this method
        // returns before the reply arrives.
        WebUtil.submitReq(getActivity(),WebUtil.REQ_TYPE_JSON, url, handler, true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the banner auto-advance chain. onPause removes the same runnable, so each resume
        // and pause pair leaves at most one chain running.
        mHandler.postDelayed(myRunnable, 3 * 1000);
    }

    private void initview() {
        textViewmenjing = (TextView) view.findViewById(R.id.zp_main_menjing);
        frameLayout = (FrameLayout) view.findViewById(R.id.framelayout_1);
        textViewjiaofei = (TextView) view.findViewById(R.id.zp_main_jiaofei);
        textViewbaoxiu = (TextView) view.findViewById(R.id.zp_main_baoxiu);
        textViewbangding = (TextView) view.findViewById(R.id.zp_main_bangding);
        textViewAshangcehng = (TextView) view.findViewById(R.id.zp_main_Ashangcheng);
        textViewjiazheng = (TextView) view.findViewById(R.id.zp_main_jiazheng);
        textViewzhushou = (TextView) view.findViewById(R.id.zp_main_zhushou);
        textViewlvyou = (TextView) view.findViewById(R.id.zp_main_lvyou);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.zp_scrollview);
        mCycleViewPage = (CycleViewPagerview) view.findViewById(R.id.rele_car_details_pagerview);
        mLlDotContener = (LinearLayout) view.findViewById(R.id.llDotContener_fragment_home);

        linearLayoutremai = (LinearLayout) view.findViewById(R.id.line_remai);
        linearLayoutchuxiao = (LinearLayout) view.findViewById(R.id.line_chuxiao);

        textViewgonggao = (TextView) view.findViewById(R.id.zp_man_gonggao);
        ll_hot = (LinearLayout) view.findViewById(R.id.ll_hot);

        myGridView = (MyListView) view.findViewById(R.id.zp_reimaigoods);

        myGridViewchuxiao = (MyGridView) view.findViewById(R.id.zp_chuxiao);


        // Reads the physical screen width so the banner frame can be sized in pixels before any
        // image loads.
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);


        // Example: a 1080 px wide screen gives mwith = 1040 and height = 1040 / 3 = 346 after
        // integer division, so the frame becomes 1080 x 346 px.
        int width = outMetrics.widthPixels;//获取宽度
        int mwith = width - 40;
        int height = mwith / 3;
        Log.d("asd_aa", width + "==" + height);

        // Sets the frame's existing layout params in place and reassigns them so the new size
        // takes effect on the next layout pass.
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        frameLayout.setLayoutParams(layoutParams);


    }

    public void initdata() {
        Log.d("asd_aaa", "8888888");

        // The label decides the bangding shortcut's target in initevent. It reads "邀请" (invite)
        // only when the user is both logged in and bound; in every other case it reads "绑定"
        // (bind).
        if (((NavActivity) getActivity()).isLoginNoDialog()) {
            if (((NavActivity) getActivity()).isBindNoDialog()) {
                textViewbangding.setText("邀请");
            } else {
                textViewbangding.setText("绑定");
            }
        } else {
            textViewbangding.setText("绑定");
        }
        // Stops the embedded list and grid from taking focus inside the pull-to-refresh scroll
        // view.
        myGridView.setFocusable(false);
        myGridViewchuxiao.setFocusable(false);
        activity = getActivity();
        mIvAdList = new ArrayList<>();
        imgss = new ArrayList<>();
        acthotList = new ArrayList<>();
        remailist = new ArrayList<ReiMaiData>();
        // The remai adapter is bound once to this list object. Later loads clear and refill the
        // same list and call notifyDataSetChanged, so remailist must not be reassigned.
        homeReiMaiGridvieAdapter = new HomeReiMaiGridvieAdapter(activity, remailist);
        myGridView.setAdapter(homeReiMaiGridvieAdapter);

        // Only the list is created here; its adapter is created and set each time chuxiao data is
        // loaded, from the network or from the cache.
        chuxiaolist = new ArrayList<>();


        // Must run after the lists and the remai adapter exist, because the offline branch fills
        // them synchronously.
        getData();
        // The door check is skipped offline; the door shortcut then falls back to the persisted
        // "isopen" value.
        if (WebUtil.checkNetworkState(getActivity())) {
            getDoorInfo();
        }


    }

    public void showAlertDialog(String strTitle, String strContext,
                                SweetAlertDialog.OnSweetClickListener oclickListener, boolean isShowcancel) {
        // A fresh dialog is built on each call and stored in alertDialog, replacing any earlier
        // reference.
        alertDialog = new SweetAlertDialog(getActivity());
        alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
        alertDialog.setTitleText(strTitle);
        alertDialog.setContentText(strContext);
        alertDialog.showCancelButton(isShowcancel);
        // The cancel button is shown and given a plain dismiss handler only when isShowcancel is
        // true; otherwise the dialog offers only the confirm action.
        if (isShowcancel) {
            alertDialog.setCancelText("取消");
            alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                }
            });
        }
        // The caller's listener decides what confirm does. The listeners in this class start the
        // bind screen and then dismiss the dialog themselves.
        alertDialog.setConfirmClickListener(oclickListener);
        alertDialog.show();
    }

    private void initevent() {
        // Door shortcut. On Android 6.0 and above it first requires permission to write system
        // settings; after that, both version branches apply the same login, network and isopen
        // checks to choose between the passport screen and the bind prompt.
        textViewmenjing.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without write-settings permission, a toast is shown and the system screen
                    // for granting it to this package opens; the door flow stops until the user
                    // taps again.
                    if (!Settings.System.canWrite(getActivity())) {
                        Toast.makeText(getActivity(), "111", Toast.LENGTH_SHORT).show();
                        Uri selfPackageUri = Uri.parse("package:" + getActivity().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, selfPackageUri);
                        startActivity(intent);
                    } else {

                        // Nothing happens when isLogin() returns false.
                        if (((NavActivity) getActivity()).isLogin()) {
                            if (WebUtil.checkNetworkState(getActivity())) {
                                // Online, the decision uses the in-memory isopen. Until
                                // getDoorInfo has answered it still holds "0", so an early tap
                                // shows the bind prompt.
                                if (isopen.equals("yes")) {
                                    startActivity(new Intent(getActivity(), DoorMyPassportActivity.class));
                                } else {
                                    showAlertDialog("物业绑定提示", "您尚未绑定物业，请先绑定！", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent intent = new Intent(getActivity(), PropertyBindAddActivity.class);
                                            startActivity(intent);
                                            alertDialog.dismiss();
                                        }
                                    }, true);


                                }
                            } else {

                                // Offline, the persisted flag is used instead. The default "12" is
                                // not "yes", so a device that never stored the flag gets the bind
                                // prompt.
                                isopen = ((BaseActivity) getActivity()).mPreferences.getString("isopen", "12");
                                Log.d("asd_isop1", isopen);

                                if (isopen.equals("yes")) {
                                    startActivity(new Intent(getActivity(), DoorMyPassportActivity.class));

                                } else {
                                    showAlertDialog("物业绑定提示", "您尚未绑定物业，请先绑定！", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent intent = new Intent(getActivity(), PropertyBindAddActivity.class);
                                            startActivity(intent);
                                            alertDialog.dismiss();
                                        }
                                    }, true);

                                }


                            }

                        }

                    }
                } else {
                    // Devices below Android 6.0 skip the write-settings check and go straight to
                    // the same login, network and isopen branches as above.
                    if (((NavActivity) getActivity()).isLogin()) {
                        if (WebUtil.checkNetworkState(getActivity())) {
                            if (isopen.equals("yes")) {
                                startActivity(new Intent(getActivity(), DoorMyPassportActivity.class));
                            } else {
                                showAlertDialog("物业绑定提示", "您尚未绑定物业，请先绑定！", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        Intent intent = new Intent(getActivity(), PropertyBindAddActivity.class);
                                        startActivity(intent);
                                        alertDialog.dismiss();
                                    }
                                }, true);


                            }
                        } else {

                            isopen = ((BaseActivity) getActivity()).mPreferences.getString("isopen", "12");
                            Log.d("asd_isop1", isopen);

                            if (isopen.equals("yes")) {
                                startActivity(new Intent(getActivity(), DoorMyPassportActivity.class));

                            } else {
                                showAlertDialog("物业绑定提示", "您尚未绑定物业，请先绑定！", new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        Intent intent = new Intent(getActivity(), PropertyBindAddActivity.class);
                                        startActivity(intent);
                                        alertDialog.dismiss();
                                    }
                                }, true);

                            }


                        }
                    }
                }
            }
        });

        textViewjiaofei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the payment screen only when both isLogin() and isBind() return true;
                // otherwise this handler does nothing itself.
                if (((NavActivity) getActivity()).isLogin()) {
                    if (((NavActivity) getActivity()).isBind()) {
                        startActivity(new Intent(getActivity(), PropertyPayActivity.class));
                    }
                }
            }
        });

        textViewbaoxiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the payment shortcut: both isLogin() and isBind() must return true
                // before the repair-report screen opens.
                if (((NavActivity) getActivity()).isLogin()) {
                    if (((NavActivity) getActivity()).isBind()) {
                        startActivity(new Intent(getActivity(), ReportFixAddActivity.class));
                    }
                }
            }
        });


        textViewbangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((NavActivity) getActivity()).isLogin()) {
                    // The target is chosen from the label text set in initdata: "绑定" opens the
                    // bind screen, and any other text opens the invite screen.
                    if ("绑定".equals(textViewbangding.getText().toString())) {
                        startActivity(new Intent(getActivity(), PropertyBindAddActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), PropertyInviteActivity.class));
                    }
                }
            }
        });


        textViewAshangcehng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((NavActivity) getActivity()).isLogin()) {
                    // user_id and session_id come from the host activity's preferences and fall
                    // back to empty strings, which are then placed into the query as they are.
                    String user_id = ((BaseActivity) getActivity()).mPreferences.getString("user_id", "");
                    String session_id = ((BaseActivity) getActivity()).mPreferences.getString("session_id", "");
                    Log.d("asd_us", user_id);
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    Log.d("asd_usaaaa", "http://m.lifeservice.example/sites/m/index.php?m=touch&c=index&a=init&user_id=" + user_id
                            + "&isapp=1" + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId()
                            + "&memberid=" + ApplicationController.getInstance().getUserInfo().getId());
                    // The web view receives the shop entry page with user_id, session_id, isapp=1,
                    // the village id as cpcode and the member id as memberid. The logged URL just
                    // above leaves out session_id.
                    intent.putExtra("url", "http://m.lifeservice.example/sites/m/index.php?m=touch&c=index&a=init&user_id=" + user_id + "&session_id=" + session_id
                            + "&isapp=1" + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId()
                            + "&memberid=" + ApplicationController.getInstance().getUserInfo().getId());
                    startActivity(intent);

                }
            }
        });

        textViewjiazheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a store-list URL with the same user, session, cpcode and memberid
                // parameters as the shop shortcut and opens it in the web view, but only for
                // logged-in users.
                if (((NavActivity) getActivity()).isLogin()) {
                    String user_id = ((BaseActivity) getActivity()).mPreferences.getString("user_id", "");
                    String session_id = ((BaseActivity) getActivity()).mPreferences.getString("session_id", "");
                    Log.d("asd_jiazheng", "http://m.lifeservice.example/sites/m/index.php?m=goods&c=category&a=store_list&cid=1240&user_id=" + user_id
                            + "&isapp=1" + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId()
                            + "&memberid=" + ApplicationController.getInstance().getUserInfo().getId());
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "http://m.lifeservice.example/sites/m/index.php?m=goods&c=category&a=store_list&cid=1240&user_id=" + user_id + "&session_id=" + session_id
                            + "&isapp=1" + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId()
                            + "&memberid=" + ApplicationController.getInstance().getUserInfo().getId());
                    startActivity(intent);

                }

            }
        });
        textViewzhushou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an article-index page in the web view with the same query parameters as
                // the other web shortcuts, only when logged in.
                if (((NavActivity) getActivity()).isLogin()) {
                    String user_id = ((BaseActivity) getActivity()).mPreferences.getString("user_id", "");
                    String session_id = ((BaseActivity) getActivity()).mPreferences.getString("session_id", "");
                    Log.d("asd_us", user_id);
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "http://m.lifeservice.example/sites/m/index.php?m=article&c=index&a=init&user_id=" + user_id + "&session_id=" + session_id
                            + "&isapp=1" + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId()
                            + "&memberid=" + ApplicationController.getInstance().getUserInfo().getId());
                    startActivity(intent);
                }
            }
        });
        textViewlvyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((NavActivity) getActivity()).isLogin()) {
                    String user_id = ((BaseActivity) getActivity()).mPreferences.getString("user_id", "");
                    String session_id = ((BaseActivity) getActivity()).mPreferences.getString("session_id", "");
                    Log.d("asd_lvyou", "http://m.lifeservice.example/sites/m/index.php?m=goods&c=category&a=store_list&cid=1240&user_id=" + user_id
                            + "&isapp=1" + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId()
                            + "&memberid=" + ApplicationController.getInstance().getUserInfo().getId());
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The URL opened here uses category id 1342, while the log line above prints a
                    // URL with 1240.
                    intent.putExtra("url", "http://m.lifeservice.example/sites/m/index.php?m=goods&c=category&a=store_list&cid=1342&user_id=" + user_id + "&session_id=" + session_id
                            + "&isapp=1" + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId()
                            + "&memberid=" + ApplicationController.getInstance().getUserInfo().getId());
                    startActivity(intent);

                }
            }
        });


        mCycleViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                mVpPosition = arg0;
                // Maps a pager index to a dot index: subtract one, clamp at 0, then take the value
                // modulo the banner count. Example with 3 banners: index 4 gives 3 % 3 = 0, the
                // first dot; index 0 is clamped to 0.
                int currentPos = (arg0 - 1) < 0 ? 0 : (arg0 - 1);
                setImageBackground(currentPos % imgss.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });


        mCycleViewPage.setOnSingleTouchListener(new CycleViewPagerview.OnSingleTouchListener() {

            @Override
            public void onSingleTouch() {
                // Reads the pager's current index and syncs mVpPosition to it, so the timer
                // continues from the page the user touched.
                int position = mCycleViewPage.getCurrentItem();
                mVpPosition = position;
                int currentPos = (position - 1) < 0 ? 0 : (position - 1);
                // The dot update is guarded against an empty banner list because the modulo below
                // needs a nonzero size.
                if (imgss.size() > 0) {
                    setImageBackground(currentPos % imgss.size());
                }
                if (((NavActivity) getActivity()).isLogin()) {
                    if (imgss != null && imgss.size() > 0) {

                        // The pager index is one ahead of the list index, so index 2 opens
                        // imgss[1]. An empty adurl shows a "no detailed data" toast instead of
                        // opening a page.
                        if (imgss.get(position - 1).adurl.equals("")) {
                            Toast.makeText(getActivity(), "暂无详细数据", Toast.LENGTH_SHORT).show();
                        } else {

                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            // The query is appended with "?", so this relies on adurl having no
                            // query string of its own. memberid and cpcode come from the
                            // application's current user.
                            intent.putExtra("url", imgss.get(position - 1).adurl + "?memberid=" +
                                    ApplicationController.getInstance().getUserInfo().getId() + "&cpcode=" +
                                    ApplicationController.getInstance().getUserInfo().getVillageId())
                            ;
                            startActivity(intent);
                        }

                    }
                }
            }
        });


        linearLayoutchuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chuxiao web page for logged-in users, built from the same user,
                // session, cpcode and memberid values as the other web shortcuts.
                if (((NavActivity) getActivity()).isLogin()) {
                    String user_id = ((BaseActivity) getActivity()).mPreferences.getString("user_id", "");
                    String session_id = ((BaseActivity) getActivity()).mPreferences.getString("session_id", "");
                    Log.d("asd_us", user_id);
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "http://m.lifeservice.example/sites/m/index.php?m=goods&c=index&a=promotion&user_id=" + user_id + "&session_id=" + session_id
                            + "&isapp=1" + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId()
                            + "&memberid=" + ApplicationController.getInstance().getUserInfo().getId());
                    startActivity(intent);

                }
            }
        });


        linearLayoutremai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the remai web page for logged-in users, with the same parameters as the
                // chuxiao page.
                if (((NavActivity) getActivity()).isLogin()) {
                    String user_id = ((BaseActivity) getActivity()).mPreferences.getString("user_id", "");
                    String session_id = ((BaseActivity) getActivity()).mPreferences.getString("session_id", "");
                    Log.d("asd_us", user_id);
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "http://m.lifeservice.example/sites/m/index.php?m=goods&c=index&a=hot&user_id=" + user_id + "&session_id=" + session_id
                            + "&isapp=1" + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId()
                            + "&memberid=" + ApplicationController.getInstance().getUserInfo().getId());
                    startActivity(intent);

                }
            }
        });

        textViewgonggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice list is the only shortcut here that opens without a login check.
                startActivity(new Intent(getActivity(), NoticeListActivity.class));
            }
        });

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (WebUtil.checkNetworkState(getActivity())) {
                    // Pull-down starts over: page 1 and an empty remai list, so the response
                    // replaces the list contents instead of appending to them.
                    page = 1;
                    remailist.clear();

                    remai();
                } else {
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    // Without network, the refresh is ended right away so the pull indicator does
                    // not stay spinning.
                    pullToRefreshScrollView.onRefreshComplete();

                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (WebUtil.checkNetworkState(getActivity())) {
                    // Pull-up asks for the next page; remai appends its results to the list
                    // already shown.
                    page = page + 1;
                    remai();

                } else {
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    pullToRefreshScrollView.onRefreshComplete();

                }

            }
        });

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (((NavActivity) getActivity()).isLogin()) {
                    String user_id = ((BaseActivity) getActivity()).mPreferences.getString("user_id", "");
                    String session_id = ((BaseActivity) getActivity()).mPreferences.getString("session_id", "");
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // Looks the goods up by the row id the adapter reports, so the adapter's
                    // getItemId must return list positions for the right goods_id to be used.
                    intent.putExtra("url", "http://m.lifeservice.example/sites/m/index.php?m=goods&c=index&a=show&goods_id=" + remailist.get((int) id).goods_id + "&user_id=" + user_id + "&session_id=" + session_id
                            + "&isapp=1" + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId()
                            + "&memberid=" + ApplicationController.getInstance().getUserInfo().getId());
                    startActivity(intent);
                }
            }
        });

        myGridViewchuxiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (((NavActivity) getActivity()).isLogin()) {
                    String user_id = ((BaseActivity) getActivity()).mPreferences.getString("user_id", "");
                    String session_id = ((BaseActivity) getActivity()).mPreferences.getString("session_id", "");
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // Same lookup for the chuxiao grid: the row id is used as an index into
                    // chuxiaolist to get goods_id.
                    intent.putExtra("url", "http://m.lifeservice.example/sites/m/index.php?m=goods&c=index&a=show&goods_id=" + chuxiaolist.get((int) id).goods_id + "&user_id=" + user_id + "&session_id=" + session_id
                            + "&isapp=1" + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId()
                            + "&memberid=" + ApplicationController.getInstance().getUserInfo().getId());
                    startActivity(intent);
                }
            }
        });

    }

    private void getData() {
        // Online, three independent asynchronous requests start and each fills its section as it
        // returns. Offline, the same sections are filled synchronously from the cached JSON.
        if (WebUtil.checkNetworkState(getActivity())) {
            gethome();
            remailist.clear();
            remai();
            chuxiao();
        } else {
            showdata();
            remailist.clear();
            showremai();
            showchuxiao();
        }

    }


    private void showdata() {
        try {
            // With nothing cached, the default "{}" has no "flag", so getString throws
            // JSONException, it is caught, and the home sections stay empty.
            JSONObject jsonObject = new JSONObject(sharedPreferences.getString("DATA_INFO", new JSONObject().toString()));
            Gson gson = new Gson();
            // Only a flag of "0" is treated as a usable home payload; any other flag leaves the
            // views unchanged.
            if (jsonObject.getString("flag").equals("0")) {
                HomeModel bean = gson.fromJson(jsonObject.toString(), HomeModel.class);
                if (bean.data != null) {
                    if (bean.data.adtop != null && bean.data.adtop.size() > 0) {
                        // The banner list is cleared before the cached entries are added, so
                        // replaying the cache does not duplicate banners.
                        imgss.clear();
                        imgss.addAll(bean.data.adtop);
                        mImagePagerAdapter = new HomeImagePagerAdapter(getActivity(), imgss);
                        mCycleViewPage.setAdapter(mImagePagerAdapter);
                        Log.d("asd_a", "1111111111111");
                        // Must follow setAdapter so the dots are built from the banner list that
                        // was just filled.
                        updateAdapterData();

                    }


                    if (bean.data.newstop != null && bean.data.newstop.size() > 0) {
                        // Only the first notice title is shown on the home screen.
                        textViewgonggao.setText(bean.data.newstop.get(0).newstitle);
                    }


                    if (bean.data.acthot != null && bean.data.acthot.size() > 0) {
                        acthotList.clear();
                        acthotList.addAll(bean.data.acthot);
                        // Called after acthotList is refilled because showHot builds its adapter
                        // from that list.
                        showHot();
                    }

                    if (bean.data.shareinfo != null) {
                        // Share title, description, URL and picture are handed to the application
                        // object for use elsewhere in the app.
                        ApplicationController.getInstance().saveShareInfo(bean.data.shareinfo.sharetitle, bean.data.shareinfo.sharedesc, bean.data.shareinfo.shareurl, bean.data.shareinfo.sharepic);
                    }

                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showremai() {

        try {
            // Ends any pull-to-refresh in progress first, because this offline path produces no
            // network callback to end it later.
            pullToRefreshScrollView.onRefreshComplete();


            JSONObject jsonObject = new JSONObject(sharedPreferences.getString("DATA_INFO_REMAI", new JSONObject().toString()));
            Gson gson = new Gson();
            // The remai and chuxiao caches use an integer "status" of 200 as their success marker,
            // unlike the home payload's "flag". A missing cache ("{}") makes getInt throw, and the
            // catch below leaves the list empty.
            if (jsonObject.getInt("status") == 200) {
                ReiMaiModel bean = gson.fromJson(jsonObject.toString(), ReiMaiModel.class);
                if (bean.data != null) {

                    // Appends to remailist; getData clears it just before calling this method.
                    remailist.addAll(bean.data);
                    homeReiMaiGridvieAdapter.notifyDataSetChanged();


                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showchuxiao() {
        try {
            pullToRefreshScrollView.onRefreshComplete();
            JSONObject jsonObject = new JSONObject(sharedPreferences.getString("DATA_INFO_CHUXIAO", new JSONObject().toString()));
            Gson gson = new Gson();

            if (jsonObject.getInt("status") == 200) {
                ReiMaiModel bean = gson.fromJson(jsonObject.toString(), ReiMaiModel.class);
                if (bean.data != null) {
                    // Chuxiao data replaces the list instead of appending to it, and a new adapter
                    // is set whenever activity is non-null.
                    chuxiaolist.clear();
                    chuxiaolist.addAll(bean.data);

                    if (activity != null) {
                        homeChuXiaoGridvieAdapter = new HomeChuXiaoGridvieAdapter(activity, chuxiaolist);
                        myGridViewchuxiao.setAdapter(homeChuXiaoGridvieAdapter);

                    }


                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void gethome() {

        // Multipart form with the member id, fromos "0" and the village id as cpcode, posted to
        // the home endpoint.
        RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("memberid", "" + ApplicationController.getInstance().getUserInfo().getId())
                .addFormDataPart("fromos", "0")
                .addFormDataPart("cpcode", ApplicationController.getInstance().getUserInfo().getVillageId())
                .build();
        Request request = new Request.Builder()
                .url("http://app.lifeservice.example/server/sincere2/appindex.jsp")
                .post(formBody)
                .build();
        // enqueue runs the request on OkHttp's worker threads, so onResponse below is off the UI
        // thread and must hand view work to runOnUiThread.
        Call call = ((BaseActivity) getActivity()).mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // The response body can be read only once, so it is kept in data and reused both
                // for the cache and for parsing.
                final String data = response.body().string();


                // A non-empty body is committed to the cache before any parsing, so even a payload
                // the UI rejects becomes the offline copy.
                if (data != null && !data.equals("")) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("DATA_INFO", data.toString());
                    editor.commit();
                }
                Log.d("asd_lo", data.toString());
                // If the fragment has been detached, getActivity() returns null and the callback
                // stops after caching, without touching views.
                final BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity == null) {
                    return;
                }
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            Gson gson = new Gson();
                            // Same checks and section updates as showdata, applied to the fresh
                            // response.
                            if (jsonObject.getString("flag").equals("0")) {
                                HomeModel bean = gson.fromJson(jsonObject.toString(), HomeModel.class);
                                if (bean.data != null) {
                                    if (bean.data.adtop != null && bean.data.adtop.size() > 0) {
                                        // The new entries are added to imgss and a fresh pager
                                        // adapter is built from it before the dots are rebuilt.
                                        imgss.addAll(bean.data.adtop);
                                        mImagePagerAdapter = new HomeImagePagerAdapter(getActivity(), imgss);
                                        mCycleViewPage.setAdapter(mImagePagerAdapter);
                                        Log.d("asd_a", "1111111111111");
                                        updateAdapterData();

                                    }

                                    if (bean.data.newstop != null && bean.data.newstop.size() > 0) {
                                        textViewgonggao.setText(bean.data.newstop.get(0).newstitle);
                                    }


                                    if (bean.data.acthot != null && bean.data.acthot.size() > 0) {
                                        acthotList.clear();
                                        acthotList.addAll(bean.data.acthot);
                                        showHot();
                                    }

                                    if (bean.data.shareinfo != null) {
                                        ApplicationController.getInstance().saveShareInfo(bean.data.shareinfo.sharetitle, bean.data.shareinfo.sharedesc, bean.data.shareinfo.shareurl, bean.data.shareinfo.sharepic);
                                    }

                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }


        });

    }


    private void remai() {

        // Posts the village id and the current page number; page must be set by the caller before
        // this runs.
        RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("cpcode", ApplicationController.getInstance().getUserInfo().getVillageId())
                .addFormDataPart("page", page + "")
                .build();
        Log.d("asd_remai_post_map", ApplicationController.getInstance().getUserInfo().getVillageId() + "==" + page);
        Request request = new Request.Builder()
                .url("http://m.lifeservice.example/sites/m/index.php?m=touch&c=index&a=apprex")
                .post(formBody)
                .build();
        Call call = ((BaseActivity) getActivity()).mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String data = response.body().string();
                Log.d("asd_remai_post", data.toString());
                // Only the latest page's raw JSON is kept, so the offline replay shows that single
                // page.
                if (data != null && !data.equals("")) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("DATA_INFO_REMAI", data.toString());
                    editor.commit();
                }
                final BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity == null) {
                    return;
                }
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {


                            // Ends the pull indicator on the UI thread before parsing, so it stops
                            // even when the body fails to parse.
                            pullToRefreshScrollView.onRefreshComplete();


                            JSONObject jsonObject = new JSONObject(data);
                            Gson gson = new Gson();
                            if (jsonObject.getInt("status") == 200) {
                                ReiMaiModel bean = gson.fromJson(jsonObject.toString(), ReiMaiModel.class);
                                if (bean.data != null && !bean.data.equals("[]")) {


                                    // Appends the page's items to remailist; a pull-down has
                                    // already cleared the list, while a pull-up keeps earlier
                                    // pages.
                                    remailist.addAll(bean.data);


                                }

                                // Notifies after a status-200 reply even when no items were added,
                                // so the list redraws its current contents.
                                homeReiMaiGridvieAdapter.notifyDataSetChanged();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs on a worker thread, so ending the refresh is posted to the scroll
                // view's UI thread.
                pullToRefreshScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshScrollView.onRefreshComplete();
                    }
                });
            }

        });
    }


    private void chuxiao() {

        // Only the village id is sent; the chuxiao list is not paged.
        RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("cpcode", ApplicationController.getInstance().getUserInfo().getVillageId())
                .build();
        Request request = new Request.Builder()
                .url("http://m.lifeservice.example/sites/m/index.php?m=touch&c=index&a=apppromotion")
                .post(formBody)
                .build();
        Call call = ((BaseActivity) getActivity()).mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String data = response.body().string();


                Log.d("asd_chuxiao", data.toString());
                // A non-empty body becomes the cached copy that showchuxiao replays when offline.
                if (data != null && !data.equals("")) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("DATA_INFO_CHUXIAO", data.toString());
                    editor.commit();
                }
                final BaseActivity baseActivity = (BaseActivity) getActivity();
                if (baseActivity == null) {
                    return;
                }
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            Gson gson = new Gson();

                            if (jsonObject.getInt("status") == 200) {
                                ReiMaiModel bean = gson.fromJson(jsonObject.toString(), ReiMaiModel.class);
                                if (bean.data != null) {
                                    // The grid's contents are replaced, and a new adapter is
                                    // attached below only while activity is non-null.
                                    chuxiaolist.clear();
                                    chuxiaolist.addAll(bean.data);


                                    if (activity != null) {
                                        homeChuXiaoGridvieAdapter = new HomeChuXiaoGridvieAdapter(activity, chuxiaolist);
                                        myGridViewchuxiao.setAdapter(homeChuXiaoGridvieAdapter);

                                    }


                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Ends any pull-to-refresh in progress on the UI thread when the chuxiao request
                // fails.
                pullToRefreshScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshScrollView.onRefreshComplete();
                    }
                });
            }

        });
    }

    private void updateAdapterData() {

        // Does nothing until a pager adapter exists; both showdata and gethome create one just
        // before calling this.
        if (mImagePagerAdapter != null) {
            mImagePagerAdapter.notifyDataSetChanged();
            mIvAdList.clear();
            // Old dots are removed from the layout and from mIvAdList together, so indices in the
            // list keep matching the views on screen.
            mLlDotContener.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, since LinearLayout.LayoutParams takes pixel values.
            lp.topMargin = 5;
            lp.bottomMargin = 5;
            lp.leftMargin = 5;
            lp.rightMargin = 5;
            // One dot per banner entry. Example: 4 entries give 4 dots, with dot 0 highlighted and
            // the rest plain.
            for (int i = 0; i < imgss.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(lp);
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.home_bottom_seleter);
                } else {
                    imageView.setBackgroundResource(R.drawable.home_bottom_none);
                }
                mIvAdList.add(imageView);
                mLlDotContener.addView(imageView);
            }
        }
    }


    private void setImageBackground(int selectItems) {
        // Ignores indices at or beyond the dot count. Example: with 3 dots, selectItems 3 changes
        // nothing.
        if (mIvAdList != null && mIvAdList.size() > selectItems) {
            for (int i = 0; i < mIvAdList.size(); i++) {
                ImageView imageview = mIvAdList.get(i);
                // Every dot is reset before the selected one is highlighted, so exactly one dot is
                // highlighted after a valid call.
                imageview.setBackgroundResource(R.drawable.home_bottom_none);
                if (selectItems == i) {
                    imageview.setBackgroundResource(R.drawable.home_bottom_seleter);
                }
            }
        }
    }

    private void showHot() {
        // The hot-activity block is hidden when the list is null or empty, and shown otherwise.
        if (acthotList == null || acthotList.size() < 1) {
            ll_hot.setVisibility(View.GONE);
        } else {
            ll_hot.setVisibility(View.VISIBLE);
            // The listener is set on the inner adapter layout before the adapter, and it is shared
            // by all items.
            LinearLayoutForAdapter llf_hot = (LinearLayoutForAdapter) ll_hot.findViewById(R.id.llf_hot);
            llf_hot.setOnclickLinstener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked item's index comes from the view's Integer tag and is used to
                    // look up acthotList.
                    int index = (Integer) v.getTag();
                    String id = acthotList.get(index).actid;

                    if (((NavActivity) getActivity()).isLogin()) {
                        // A non-empty actid opens the native activity screen with that id and
                        // point "n".
                        if (id != null && !id.isEmpty()) {
                            //启动原生
                            Intent intent = new Intent(getActivity(), ActivitiesInfoActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("point", "n");
                            startActivity(intent);
                        } else {
                            // Without an actid, the activity's acturl opens in a web screen, with
                            // memberid and cpcode appended after "?".
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url", acthotList.get(index).acturl + "?memberid=" +
                                    ApplicationController.getInstance().getUserInfo().getId() + "&cpcode=" +
                                    ApplicationController.getInstance().getUserInfo().getVillageId());
                            startActivity(intent);
                        }
                    }

                }
            });
            // The adapter is created only while activity is non-null; otherwise the block is made
            // visible but gets no new adapter.
            if (activity != null) {
                hAdapter = new ZpHomeHotAdapter(activity, acthotList);
                llf_hot.setAdapter(hAdapter);
            }

        }
    }

    /**
     * 创建定时器
     */
        private Handler mHandler = new Handler();
        /**
         * Each run moves the banner one page forward and schedules itself again three seconds
         * later, until onPause removes it.
         */
        private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            mVpPosition += 1;
                // Wraps past the last real page back to 1. Example with 3 banners: 3 becomes 4, 4
                // >= 4, so it resets to 1 and the cycle is 1, 2, 3, 1.
                if (mVpPosition >= imgss.size() + 1) {
                    mVpPosition = 1;
                }
            // Jumps without animation; onPageSelected still fires and updates the dots.
            mCycleViewPage.setCurrentItem(mVpPosition, false);
            // Rescheduling from inside run() keeps a single repeating chain, which removeCallbacks
            // in onPause can cancel.
            mHandler.postDelayed(this, 3 * 1000);

        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // Stops the auto-advance while the fragment is not in the foreground; onResume restarts
        // it.
        mHandler.removeCallbacks(myRunnable);
    }
}
