/*
 * Shows a member's home page, chosen by the "id" intent extra. It fetches that member's profile
 * JSON, fills the header views, and hosts a state page and two list pages in a ViewPager. onCreate
 * builds the fragments and adapter before binding views, because initViews hands mAdapter to the
 * pager and then starts the profile request. The request's handler stores funs and concerns, and
 * pageChange passes them to the list fragments only when pages 2 or 1 are selected. Follow,
 * unfollow and flower clicks run only after isLogin passes, and each sends its own request whose
 * handler updates the buttons.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.NavFragmentAdapter;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.activity.fragment.FunFragment;
import com.eltador.aplan.activity.fragment.StateFragment;
import com.eltador.aplan.util.BlurImageview;
import com.eltador.aplan.view.RoundImageView;
import com.eltador.aplan.webdata.WebUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarHomeActivity extends FragmentActivity {

    private TextView tv_title;
    private ViewPager mPager;
    /**
     * Fragment manager shared with NavFragmentAdapter; it is set in onCreate before initViewPager
     * uses it.
     */
    public FragmentManager fManager;
    private ImageView iv_bg;
    private RoundImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_tag;
    private TextView tv_concern;
    private TextView tv_cancel;
    private TextView tv_flower;
    private LinearLayout ll_state;
    private LinearLayout ll_concern;
    private LinearLayout ll_fun;
    private NavFragmentAdapter mAdapter;
    /**
     * Flower cost read from the "point" intent extra; it is shown in the flower dialog and handed
     * to both list fragments. It is null if the extra is absent.
     */
    private String point = "";
    private StateFragment fg_state;
    private FunFragment fg_concern;
    private FunFragment fg_fun;
    private Handler mHandler;
    /**
     * Target member id from the intent. getInfo adds it to the URL only when it is non-empty, but
     * concern and sendFlower always append it.
     */
    private String id;
    /**
     * Filled from "followlist" by the profile handler and null until the first successful parse;
     * each parse replaces the whole list.
     */
    private ArrayList<HashMap<String, String>> funs;
    /**
     * Filled from "tostarlist" in the same parse as funs.
     */
    private ArrayList<HashMap<String, String>> concerns;
    /**
     * Page order fixes the pager indexes: 0 state, 1 concern list, 2 fun list; the click handler
     * and pageChange rely on these indexes.
     */
    private ArrayList<Fragment> fragmentsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starhome);

        fManager = getSupportFragmentManager();

        // Must run before initViews, which passes mAdapter to setAdapter; in the reverse order the
        // pager would get a null adapter.
        initViewPager();
        initViews();
        initState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page resume and pause to the Baidu statistics service; the two calls are paired
        // across onResume and onPause.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("主页");

        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(click);

        mPager = (ViewPager) findViewById(R.id.vp_container);
        // mAdapter already exists here because initViewPager ran first.
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(pageChange);

        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_avatar = (RoundImageView) findViewById(R.id.iv_avatar);
        iv_avatar.setImageResource(R.drawable.img_me);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_tag = (TextView) findViewById(R.id.tv_tag);

        tv_concern = (TextView) findViewById(R.id.tv_concern);
        tv_concern.setOnClickListener(click);

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(click);

        tv_flower = (TextView) findViewById(R.id.tv_flower);
        tv_flower.setOnClickListener(click);

        ll_state = (LinearLayout) findViewById(R.id.ll_state);
        ll_state.setOnClickListener(click);
        ll_concern = (LinearLayout) findViewById(R.id.ll_concern);
        ll_concern.setOnClickListener(click);
        ll_fun = (LinearLayout) findViewById(R.id.ll_fun);
        ll_fun.setOnClickListener(click);

        point = getIntent().getStringExtra("point");
        id = getIntent().getStringExtra("id");
        // Called last, so every view the response handler writes to is already bound.
        getInfo();
    }

    private void getInfo() {
        // getUserInfo() is dereferenced without a null check, so a user info object must exist
        // when the page opens, even though isLogin tolerates a null one later.
        String url = "http://app.community.example/server/sincere2/shequ/" + "persons.jsp?"
                + "memberid=" + ApplicationController.getInstance().getUserInfo().getId()
                + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId();
        // Without an id the request carries only the viewer's member and village parameters.
        if (id != null && !id.isEmpty()) {
            url += "&starid=" + id;
        }

        // Created on the main thread inside onCreate, so handleMessage runs there and may touch
        // views directly.
        Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                // Only a message with what 0 is handled; any other code is ignored without
                // feedback.
                if (msg.what == 0) {
                    String data = msg.obj.toString();
                    // getString and getInt throw when a key is missing, so any missing field leads
                    // to the toast and return. These defaults only satisfy definite assignment and
                    // never reach showInfo.
                    String pId = "", name = "", img = "", tag = "", cNum = "", fNum = "", sNum = "";
                    int flag = 0;

                    try {
                        JSONObject json = new JSONObject(data);

                        pId = json.getString("starmemid");
                        name = json.getString("starmemname");
                        img = json.getString("headpic");
                        tag = json.getString("starrank");
                        cNum = json.getString("follownum");
                        fNum = json.getString("flowernum");
                        sNum = json.getString("bbsnum");
                        // showInfo reads this as 2 for the viewer's own page, 1 when already
                        // following, and any other value as not following.
                        flag = json.getInt("isfollow");

                        // Each follower becomes a map with keys id, name and img, the shape
                        // FunFragment.initData receives. For example, three entries give three
                        // maps, and the fun tab later shows "3".
                        funs = new ArrayList<HashMap<String, String>>();
                        JSONArray array = json.getJSONArray("followlist");
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jjson = array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", jjson.getString("followmemid"));
                            map.put("name", jjson.getString("followmemname"));
                            map.put("img", jjson.getString("followhead"));
                            funs.add(map);
                        }

                        concerns = new ArrayList<HashMap<String, String>>();
                        array = json.getJSONArray("tostarlist");
                        len = array.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jjson = array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", jjson.getString("tostarmemid"));
                            map.put("name", jjson.getString("tostarmemname"));
                            map.put("img", jjson.getString("tostarmemhead"));
                            concerns.add(map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "数据解析失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // After a parse with no exception both lists have just been assigned, so this
                    // check passes.
                    if (funs != null && concerns != null) {
                        showInfo(pId, name, img, tag, cNum, fNum, sNum, flag, funs, concerns);
                    }
                }
            }
        };

        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    private void showInfo(String pId, String name, String img, String tag, String cNum, String fNum, String sNum,
                          int flag, ArrayList<HashMap<String, String>> funs, ArrayList<HashMap<String, String>> concerns) {

        // The count and label views are children of the three tab layouts, so they are looked up
        // inside each layout.
        TextView tv_state = (TextView) ll_state.findViewById(R.id.tv_state);
        TextView tv_state_name = (TextView) ll_state.findViewById(R.id.tv_state_name);
        TextView tv_concern_value = (TextView) ll_concern.findViewById(R.id.tv_concern_value);
        TextView tv_concern_name = (TextView) ll_concern.findViewById(R.id.tv_concern_name);
        TextView tv_fun = (TextView) ll_fun.findViewById(R.id.tv_fun);
        TextView tv_fun_name = (TextView) ll_fun.findViewById(R.id.tv_fun_name);

        if (2 == flag) {// 我自己的主页
            tv_title.setText("我的主页");
            tv_state_name.setText("我的动态");
            tv_concern_name.setText("我的关注");
            tv_fun_name.setText("我的粉丝");

            // On the viewer's own page both follow buttons are hidden and flowers are disabled;
            // the other two branches re-enable flowers, since the same views are reused.
            tv_concern.setVisibility(View.INVISIBLE);

            tv_cancel.setVisibility(View.INVISIBLE);

            tv_flower.setEnabled(false);
        } else if (1 == flag) {// 已关注
            tv_flower.setEnabled(true);

            tv_title.setText("TA的主页");
            tv_state_name.setText("TA的动态");
            tv_concern_name.setText("TA的关注");
            tv_fun_name.setText("TA的粉丝");

            // Only one of the follow and unfollow buttons is visible at a time; concern() later
            // swaps them.
            tv_concern.setVisibility(View.INVISIBLE);

            tv_cancel.setVisibility(View.VISIBLE);
        } else {// 未关注
            tv_flower.setEnabled(true);

            tv_title.setText("TA的主页");
            tv_state_name.setText("TA的动态");
            tv_concern_name.setText("TA的关注");
            tv_fun_name.setText("TA的粉丝");

            tv_concern.setVisibility(View.VISIBLE);

            tv_cancel.setVisibility(View.INVISIBLE);
        }

        tv_name.setText(name);
        tv_tag.setText(tag);
        // The flower count comes from the server; sendFlower overwrites it with the count in its
        // own response.
        tv_flower.setText(fNum);
        tv_state.setText(sNum);
        tv_concern_value.setText(cNum);
        if (funs != null) {
            // The fun tab shows the length of the parsed list, while the concern tab shows the
            // server's follownum string.
            tv_fun.setText("" + funs.size());
        }

        // fg_state was created in initViewPager, so it is non-null here.
        fg_state.setPId(pId);

        // 加载头像
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_me).showImageOnFail(R.drawable.img_me)
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(img, iv_avatar, options,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        // The background is blurred only after a successful load; on failure or
                        // cancel it keeps whatever the layout set.
                        if (bitmap != null) {
                            ImageBlurTask(iv_bg, bitmap);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
    }

    /**
     * The click handler passes 1 to unfollow and 0 to follow; the value goes to the server as act.
     * On success the handler swaps the buttons without reading the response body.
     */
    private void concern(final int flag) {
        String url = "http://app.community.example/server/sincere2/shequ/" + "starfollow.jsp?"
                + "memberid=" + ApplicationController.getInstance().getUserInfo().getId()
                + "&starid=" + id
                + "&act=" + flag;

        Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 0) {
                    if (1 == flag) {// 取消关注
                        tv_cancel.setVisibility(View.INVISIBLE);
                        tv_concern.setVisibility(View.VISIBLE);
                    } else {
                        tv_cancel.setVisibility(View.VISIBLE);
                        tv_concern.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };

        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    /**
     * The fragments are created here but are given data only later: the state fragment in showInfo
     * and the list fragments on page selection.
     */
    private void initViewPager() {
        fragmentsList = new ArrayList<>();

        fg_state = new StateFragment();
        fg_concern = new FunFragment();
        fg_fun = new FunFragment();

        fragmentsList.add(fg_state);
        fragmentsList.add(fg_concern);
        fragmentsList.add(fg_fun);

        mAdapter = new NavFragmentAdapter(fManager, fragmentsList);
    }

    private void initState() {
        // Selects the state page on start; this does not fire onPageSelected when the pager is
        // already on page 0.
        mPager.setCurrentItem(0);
    }

    /**
     * Returns true only when a user exists and its id is not -1. Otherwise it shows the dialog and
     * returns false at once, so callers must do nothing on false. Confirming opens LoginActivity
     * with isBack set, and this page stays in the back stack.
     */
    public boolean isLogin() {
        boolean flag = false;
        UserInfoModel model = ApplicationController.getInstance().getUserInfo();
        if (model == null || model.getId() == -1) {
            SweetAlertDialog alertDialog = new SweetAlertDialog(this);
            alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
            alertDialog.setTitleText("登录提示");
            alertDialog.setContentText("您尚未登录，请先登录！");
            alertDialog.setCancelText("取消");
            alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                }
            });
            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    Intent intent = new Intent(StarHomeActivity.this, LoginActivity.class);
                    intent.putExtra("isBack", true);
                    startActivity(intent);
                    sweetAlertDialog.dismiss();
                }
            });
            alertDialog.show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * The flower is sent only from the confirm button; cancel just closes the dialog.
     */
    private void showAlertDialog() {
        SweetAlertDialog alertDialog = new SweetAlertDialog(this);
        alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
        alertDialog.setTitleText("积分扣除提示");
        alertDialog.setContentText("献花将扣除" + point + "个积分！");
        alertDialog.showCancelButton(true);
        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        });
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sendFlower();
                sweetAlertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void sendFlower() {
        String url = "http://app.community.example/server/sincere2/shequ/" + "starflower.jsp?"
                + "memberid=" + ApplicationController.getInstance().getUserInfo().getId()
                + "&starid=" + id;

        Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                // The success toast is shown after the try block, so it still appears when the
                // response cannot be parsed and the count stays unchanged.
                if (msg.what == 0) {
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        tv_flower.setText(json.getString("flowernum"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Toast.makeText(getApplicationContext(), "送花成功！", Toast.LENGTH_SHORT).show();
                }
            }
        };

        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The three network actions are each gated by isLogin; tab clicks only move the pager,
            // and that move triggers pageChange.
            switch (v.getId()) {
                case R.id.iv_left:
                    StarHomeActivity.this.finish();
                    break;
                case R.id.tv_cancel:
                    if (isLogin()) {
                        concern(1);
                    }
                    break;
                case R.id.tv_concern:
                    if (isLogin()) {
                        concern(0);
                    }
                    break;
                case R.id.tv_flower:
                    if (isLogin()) {
                        showAlertDialog();
                    }
                    break;
                case R.id.ll_state:
                    mPager.setCurrentItem(0);
                    break;
                case R.id.ll_concern:
                    mPager.setCurrentItem(1);
                    break;
                case R.id.ll_fun:
                    mPager.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int index) {
            // The lists are pushed each time their page is selected, so the fragments get the data
            // from the latest profile parse. If this happens before the response arrives, the
            // argument is null.
            if (2 == index) {
                fg_fun.initData(funs, point);
            } else if (1 == index) {
                fg_concern.initData(concerns, point);
            }
            // Index is already the current item here, so this call does not select a different
            // page.
            mPager.setCurrentItem(index);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Blurs the bitmap on a new thread and posts the result back through mHandler. An exception or
     * OutOfMemoryError gives a null result, which the handler skips, leaving the image view
     * unchanged.
     */
    public void ImageBlurTask(final ImageView imageView, final Bitmap bitmap) {
        // The handler binds to the looper of the thread that calls this method, which is where
        // setImageDrawable runs.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.obj != null) {
                    Bitmap bmp = (Bitmap) msg.obj;
                    Drawable avatar = new BitmapDrawable(getResources(), bmp);
                    imageView.setImageDrawable(avatar);
                }
            }
        };
        new Thread() {
            public void run() {
                // Message.obtain takes a message from the platform pool instead of allocating one.
                Message message = Message.obtain();
                try {
                    message.obj = BlurImageview.BlurImages(bitmap);
                } catch (OutOfMemoryError | Exception e) {
                    message.obj = null;
                }
                mHandler.sendMessage(message);
            }
        }.start();
    }
}
