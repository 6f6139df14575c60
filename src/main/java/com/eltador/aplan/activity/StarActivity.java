/*
 * Shows a community's star list: a row of up to four top stars, loaded once at creation, and a
 * paged list below it. The paged list is reloaded from page 1 on every resume and grows as the
 * user scrolls to its end. Both come from the same JSON list endpoint, differing in the istop flag
 * and page size, and every row is kept as a string map keyed by "id", "sName", "sImg", "sTag" and
 * so on. One click listener serves the title bar, the top-star slots and the follow and unfollow
 * buttons inside list rows, which reach it because it is handed to the adapter. Follow changes go
 * to a separate endpoint and patch the tapped row in place, and actions that need an account first
 * pass through isLogin.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.StartHomeAdapter;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.view.NBusinessImageView;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarActivity extends Activity {

    private ListView lv_list;
    private StartHomeAdapter adapter;
    /**
     * Rows of the paged list, and the list handed to the adapter, so every change to it is
     * followed by notifyDataSetChanged; it is emptied whenever page 1 is requested.
     */
    private ArrayList<HashMap<String, String>> datas;
    /**
     * Top-star rows, null until the first top-star response parses; entries 0 to 3 feed the slots
     * rl_new1 to rl_new4.
     */
    private ArrayList<HashMap<String, String>> newDatas;
    /**
     * Page size sent as recnum; a response shorter than this marks the list as complete.
     */
    private int number = 10;
    /**
     * One-based page number, reset to 1 on resume and advanced by the scroll listener before each
     * further request.
     */
    private int page = 1;
    private ImageView iv_right;
    /**
     * Read from the launching intent in initView and passed on unchanged to every StarHomeActivity
     * started from here.
     */
    private String point = "";
    /**
     * Current member id, refreshed on resume so rows can be flagged as the user's own ("me" = "1")
     * after a login on another screen.
     */
    private int userId = -1;
    private TextView tv_nlist;
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_left:
                    finish();
                    break;
                case R.id.iv_add:
                    if(isLogin()){
                        Intent intent = new Intent(StarActivity.this, StarApplyActivity.class);
                        // The tag is the "des" extra stored in initView, forwarded so the apply
                        // screen can build its description.
                        intent.putExtra("des", v.getTag().toString());
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_concern:
                    if(isLogin()) {
                        // The row's tag is read as an int index into datas, and concern later
                        // writes back to that same index.
                        int index = (int) v.getTag();
                        String sId = datas.get(index).get("id");
                        // Flag 0 asks to follow; on success concern marks the row as followed.
                        concern(index, sId, 0);
                    }
                    break;
                case R.id.tv_cancel:
                    if(isLogin()) {
                        final int index = (int) v.getTag();
                        final String sId = datas.get(index).get("id");
                        // Unfollowing needs a confirmation; only the confirm button sends the
                        // request, with flag 1.
                        final SweetAlertDialog alertDialog = new SweetAlertDialog(StarActivity.this);
                        alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                        alertDialog.setTitleText("关注提示");
                        alertDialog.setContentText("您确定要取消关注该明星吗?");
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
                                concern(index, sId, 1);
                                sweetAlertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                    break;
                // Each slot is made visible and clickable in showNew only when newDatas has an
                // entry at its index, so these get calls stay in range.
                case R.id.rl_new1:
                    Intent intent1 = new Intent(StarActivity.this, StarHomeActivity.class);
                    intent1.putExtra("id", newDatas.get(0).get("id"));
                    intent1.putExtra("point", point);
                    startActivity(intent1);
                    break;
                case R.id.rl_new2:
                    Intent intent2 = new Intent(StarActivity.this, StarHomeActivity.class);
                    intent2.putExtra("id", newDatas.get(1).get("id"));
                    intent2.putExtra("point", point);
                    startActivity(intent2);
                    break;
                case R.id.rl_new3:
                    Intent intent3 = new Intent(StarActivity.this, StarHomeActivity.class);
                    intent3.putExtra("id", newDatas.get(2).get("id"));
                    intent3.putExtra("point", point);
                    startActivity(intent3);
                    break;
                case R.id.rl_new4:
                    Intent intent4 = new Intent(StarActivity.this, StarHomeActivity.class);
                    intent4.putExtra("id", newDatas.get(3).get("id"));
                    intent4.putExtra("point", point);
                    startActivity(intent4);
                    break;
                default:
                    break;
            }
        }
    };
    private View footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);
        userId = ApplicationController.getInstance().getUserInfo().getId();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView(){
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("社区明星");
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.drawable.btn_back);
        iv_left.setOnClickListener(click);

        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);

        // Both extras come from the launching screen; des is held as the add button's tag until
        // that button is clicked.
        point = getIntent().getStringExtra("point");
        String des = getIntent().getStringExtra("des");
        ImageView iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_add.setTag(des);
        iv_add.setOnClickListener(click);

        lv_list = (ListView) findViewById(R.id.lv_list);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StarActivity.this, StarHomeActivity.class);
                // The position is used as an index into datas, and the row's star id opens that
                // star's home screen.
                intent.putExtra("id", datas.get(position).get("id"));
                intent.putExtra("point", point);
                startActivity(intent);
            }
        });
        // The footer shows while a further page loads; it is attached before setAdapter and starts
        // hidden, then the scroll listener shows it and showNotice hides it again.
        footer = LayoutInflater.from(this).inflate(R.layout.view_listfoot, null);
        lv_list.setOnScrollListener(new ScrollListener());
        lv_list.addFooterView(footer);
        footer.setVisibility(View.GONE);

        tv_nlist = (TextView) findViewById(R.id.tv_nlist);
        datas = new ArrayList<HashMap<String,String>>();
        // An empty adapter is set now so the list exists before the first response; loading page 1
        // replaces it.
        adapter = new StartHomeAdapter(this, datas, click);
        lv_list.setAdapter(adapter);

        // The top stars load only here, once per creation, while the paged list loads in onResume,
        // which also runs right after onCreate.
        getNewData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userId = ApplicationController.getInstance().getUserInfo().getId();
        // Going back to page 1 makes getListData clear datas, so returning from a star's page or
        // the login screen shows fresh follow counts and states.
        page = 1;
        getListData();
        StatService.onResume(this);
    }

    // Cases fall through so that every slot up to the number of top stars is filled.
    private void showNew(){
        // With three top stars, for example, case 3 runs and then falls into 2 and 1, filling
        // slots 3, 2 and 1 while slot 4 keeps its layout state; a size above four matches no case.
        int len = newDatas.size();
        switch (len) {
            case 4:
                RelativeLayout rl_new4 = (RelativeLayout) findViewById(R.id.rl_new4);
                rl_new4.setVisibility(View.VISIBLE);
                rl_new4.setOnClickListener(click);
                HashMap<String, String> map = newDatas.get(3);
                NBusinessImageView iv_img_new4 = (NBusinessImageView) findViewById(R.id.iv_img_new4);
                WebUtil.loadImg(this, map.get("sImg"), iv_img_new4, R.drawable.ic_normal_square);
                TextView tv_name_new4 = (TextView) findViewById(R.id.tv_name_new4);
                tv_name_new4.setText(map.get("sName"));
                TextView tv_tag_new4 = (TextView) findViewById(R.id.tv_tag_new4);
                tv_tag_new4.setText(map.get("sTag"));
            case 3:
                RelativeLayout rl_new3 = (RelativeLayout) findViewById(R.id.rl_new3);
                rl_new3.setVisibility(View.VISIBLE);
                rl_new3.setOnClickListener(click);
                HashMap<String, String> map3 = newDatas.get(2);
                NBusinessImageView iv_img_new3 = (NBusinessImageView) findViewById(R.id.iv_img_new3);
                WebUtil.loadImg(this, map3.get("sImg"), iv_img_new3, R.drawable.ic_normal_square);
                TextView tv_name_new3 = (TextView) findViewById(R.id.tv_name_new3);
                tv_name_new3.setText(map3.get("sName"));
                TextView tv_tag_new3 = (TextView) findViewById(R.id.tv_tag_new3);
                tv_tag_new3.setText(map3.get("sTag"));
            case 2:
                RelativeLayout rl_new2 = (RelativeLayout) findViewById(R.id.rl_new2);
                rl_new2.setVisibility(View.VISIBLE);
                rl_new2.setOnClickListener(click);
                HashMap<String, String> map2 = newDatas.get(1);
                NBusinessImageView iv_img_new2 = (NBusinessImageView) findViewById(R.id.iv_img_new2);
                WebUtil.loadImg(this, map2.get("sImg"), iv_img_new2, R.drawable.ic_normal_square);
                TextView tv_name_new2 = (TextView) findViewById(R.id.tv_name_new2);
                tv_name_new2.setText(map2.get("sName"));
                TextView tv_tag_new2 = (TextView) findViewById(R.id.tv_tag_new2);
                tv_tag_new2.setText(map2.get("sTag"));
            case 1:
                RelativeLayout rl_new1 = (RelativeLayout) findViewById(R.id.rl_new1);
                rl_new1.setVisibility(View.VISIBLE);
                rl_new1.setOnClickListener(click);
                HashMap<String, String> map1 = newDatas.get(0);
                NBusinessImageView iv_img_new1 = (NBusinessImageView) findViewById(R.id.iv_img_new1);
                WebUtil.loadImg(this, map1.get("sImg"), iv_img_new1, R.drawable.ic_normal_square);
                TextView tv_name_new1 = (TextView) findViewById(R.id.tv_name_new1);
                tv_name_new1.setText(map1.get("sName"));
                TextView tv_tag_new1 = (TextView) findViewById(R.id.tv_tag_new1);
                tv_tag_new1.setText(map1.get("sTag"));
                break;
        }
    }

    private void showNotice(boolean isShow){

        // Any list response ends the loading footer, whichever view is then shown.
        footer.setVisibility(View.GONE);
        // True when no rows exist: the empty-list text replaces the list.
        if(isShow) {
            tv_nlist.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        }else{
            tv_nlist.setVisibility(View.GONE);
            lv_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * False while a list request is pending, which stops the scroll listener from starting a
     * second request for the next page.
     */
    private boolean isLoadFinish = false;
    private void getListData(){
        isLoadFinish = false;
        String url = "http://app.community.example/server/sincere2/shequ/starlist.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId()
                + "&recnum=" + number + "&curpage=" + page
                + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId() + "&istop=0";
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Only what == 0 is parsed; any other message just ends the pending state further
                // down.
                if(msg.what == 0){
                    String data = msg.obj.toString();
                    try {
                        JSONArray array = new JSONArray(data);
                        int len = array.length();
                        // With number 10, a page of 10 rows leaves more to fetch, while a page of
                        // 7 marks the end, so later scrolling only hides the footer.
                        if(len < number) {
                            isAll = true;
                        }else{
                            isAll = false;
                        }
                        for(int i = 0; i < len; i++){
                            JSONObject json = array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", json.getString("starid"));
                            // "me" marks a row that belongs to the current user, compared by
                            // member id.
                            String isMe = "0";
                            if(userId == json.getInt("starmemid")){
                                isMe = "1";
                            }
                            map.put("me", isMe);
                            map.put("sId", json.getString("starmemid"));
                            map.put("sName", json.getString("starmemname"));
                            map.put("sImg", json.getString("headpic"));
                            map.put("sTag", json.getString("starrank"));
                            map.put("fun", json.getString("follownum"));
                            map.put("concern", json.getString("isfollow"));
                            datas.add(map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(datas.size() > 0) {
                        // Page 1 gets a fresh adapter on the same list; later pages only notify,
                        // so new rows appear below the ones already shown.
                        if(1 == page) {
                            adapter = new StartHomeAdapter(StarActivity.this, datas, click);
                            lv_list.setAdapter(adapter);
                        }else {
                            adapter.notifyDataSetChanged();
                        }
                        showNotice(false);
                    }else{
                        showNotice(true);
                    }
                }
                // Set for every message, so a failed request still lets the next scroll try again.
                isLoadFinish = true;
            }
        };
        // Page 1 empties datas and redraws before sending, so old rows do not stay on screen with
        // the new results appended to them; later pages keep what is there.
        if (page == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
            WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
        } else {
            WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
        }
    }

    private void getNewData(){
        // Fixed at four records from page 1 with istop=1, matching the four slots showNew can
        // fill.
        String url = "http://app.community.example/server/sincere2/shequ/starlist.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId()
                + "&recnum=" + 4 + "&curpage=" + 1
                + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId() + "&istop=1";
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 0){
                    String data = msg.obj.toString();
                    try {
                        JSONArray array = new JSONArray(data);
                        // Created only after the response parses as an array, so after a bad
                        // response newDatas can still be null, which the check below guards.
                        newDatas = new ArrayList<HashMap<String,String>>();
                        int len = array.length();
                        for(int i = 0; i < len; i++){
                            JSONObject json = array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", json.getString("starid"));
                            map.put("sId", json.getString("starmemid"));
                            map.put("sName", json.getString("starmemname"));
                            map.put("sImg", json.getString("headpic"));
                            map.put("sTag", json.getString("starrank"));
                            newDatas.add(map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(newDatas != null && newDatas.size() > 0) {
                        showNew();
                    }
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // totalItemCount counts the footer as well, so with 10 rows it is 11 and this holds
            // once position 10, the footer, is visible.
            int lastItemid = lv_list.getLastVisiblePosition();
            if ((lastItemid + 1 == totalItemCount) && totalItemCount > 0) {
                if (!isAll && isLoadFinish) {
                    footer.setVisibility(View.VISIBLE);
                    // The page is advanced before the request; getListData then sets isLoadFinish
                    // to false, which blocks further calls from the same scroll.
                    page++;
                    getListData();
                }
                if(isAll){
                    footer.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Set from the size of the last page received; true means no further page is requested.
     */
    private boolean isAll = false;
    /**
     * position indexes datas as it was at the tap; flag 0 follows and flag 1 unfollows, sent as
     * act.
     */
    private void concern(final int position, final String id, final int flag){
        String url = "http://app.community.example/server/sincere2/shequ/starfollow.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId()
                + "&starid=" + id + "&act=" + flag;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 0){
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        // The response carries the new follower count, stored as "fun" before the
                        // follow state changes; if it cannot be parsed the row is left as it was.
                        datas.get(position).put("fun", json.getString("follownum"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The local follow state is set from the flag, not read from the response.
                    if(1 == flag){
                        datas.get(position).put("concern", "0");
                        Toast.makeText(getApplicationContext(), "取消成功！", Toast.LENGTH_SHORT).show();
                    }else {
                        datas.get(position).put("concern", "1");
                        Toast.makeText(getApplicationContext(), "关注成功！", Toast.LENGTH_SHORT).show();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    /**
     * Returns true when user info exists with an id other than -1; otherwise shows a dialog whose
     * confirm opens LoginActivity with isBack true, and returns false at once without waiting for
     * the login.
     */
    private boolean isLogin(){
        boolean isLogin = false;
        UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() == -1) {
            isLogin = false;
            final SweetAlertDialog alertDialog = new SweetAlertDialog(this);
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
                    Intent intent = new Intent(StarActivity.this, LoginActivity.class);
                    intent.putExtra("isBack", true);
                    startActivity(intent);
                    sweetAlertDialog.dismiss();
                }
            });
            alertDialog.show();
        } else {
            isLogin = true;
        }

        return isLogin;
    }
}
