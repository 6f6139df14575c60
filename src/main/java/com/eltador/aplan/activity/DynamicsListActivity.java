/*
 * Shows a paged list of community posts fetched as JSON, turning each item into a string map in
 * datas, which the adapter renders. onResume resets to page 1, and getListData clears the list and
 * requests it again. ScrollListener asks for the next page when the last row comes into view,
 * gated by the isAll and isLoadFinish flags that each response updates. One shared click listener
 * handles the title bar and the row controls; delete, report and like send a request and, on
 * success, update the matching datas entry in place before notifying the adapter. A login check
 * gates posting, deleting, reporting and liking.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.DynamicsAdapter;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicsListActivity extends Activity {
    private ListView lv_list;
    private ImageView iv_right;
    private View footer;
    private DynamicsAdapter adapter;
    /**
     * Each entry holds string values under the keys id, publish, pId, pName, pImg, content, time,
     * img, zNum, sId, zanlist and zan; the same list object is handed to the adapter, so changes
     * show after notifyDataSetChanged.
     */
    private ArrayList<HashMap<String,String>> datas;
    private TextView tv_nlist;
    /**
     * Page size, sent as recnum and also used as the threshold for deciding that the last page has
     * arrived.
     */
    private int number = 10;
    /**
     * Page number, starting at 1; onScroll increments it before a request and a failed response
     * decrements it again.
     */
    private int page = 1;
    /**
     * Read from the starting intent and forwarded unchanged to the detail and StarHome screens.
     */
    private String point = "";
    /**
     * Read once in onCreate and compared with pubmemid and zanmemid to mark the user's own posts
     * and likes.
     */
    private int userId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamicslist);
        point = getIntent().getStringExtra("point");
        userId = ApplicationController.getInstance().getUserInfo().getId();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView(){
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("邻里动态");
        ImageView iv_left = (ImageView)findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.drawable.btn_back);
        iv_left.setOnClickListener(click);
        iv_right = (ImageView)findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.ic_camera);
        iv_right.setOnClickListener(click);
        lv_list = (ListView)findViewById(R.id.lv_list);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the footer row has no entry in datas
                if (i >= datas.size()) {
                    return;
                }
                Intent intent = new Intent(DynamicsListActivity.this,DynamicsActivity.class);
                intent.putExtra("id",datas.get(i).get("id"));
                intent.putExtra("point",point);
                startActivity(intent);
            }
        });
        // Registering the footer makes ListView count it as one extra row after the data rows,
        // which is why onItemClick ignores positions at or past datas.size().
        footer = LayoutInflater.from(this).inflate(R.layout.view_listfoot,null);
        lv_list.setOnScrollListener(new ScrollListener());
        lv_list.addFooterView(footer);
        // Kept hidden until a scroll starts loading another page.
        footer.setVisibility(View.GONE);
        tv_nlist = (TextView)findViewById(R.id.tv_nlist);

        datas = new ArrayList<HashMap<String,String>>();
        adapter = new DynamicsAdapter(this,datas,click);
        lv_list.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen, for example from the add-post screen, reloads from the first
        // page so the list starts over with current data.
        page = 1;
        getListData();
        StatService.onResume(this);
    }

    /**
     * Either branch hides the footer because a response has arrived; true swaps the list for the
     * empty-list notice.
     */
    private void showNotice(boolean isShow){
        footer.setVisibility(View.GONE);
        if (isShow){
            tv_nlist.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        }else {
            tv_nlist.setVisibility(View.GONE);
            lv_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isAll turns true once a page comes back shorter than number; isLoadFinish is false while a
     * list request is pending, so scrolling cannot start a second one.
     */
    private boolean isAll = false;
    private boolean isLoadFinish = false;
    private void getListData(){
        isLoadFinish = false;
        // Example: page 2 with number 10 requests recnum=10 and curpage=2 for this member and
        // village.
        String url = "http://app.community.example/server/sincere2/shequ/bbslist.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&recnum=" + number + "&curpage=" + page + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId();
        // A Handler built with no arguments uses the calling thread's looper; getListData is
        // called from onResume and onScroll, so the response is handled on the UI thread where
        // datas and views may be touched.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 0 is treated as success with the response text in obj; any other value
                // counts as a failure.
                if(msg.what == 0) {
                    String data = msg.obj.toString();
                    try {
                        JSONArray array = new JSONArray(data);
                        int len = array.length();
                        // a short page means there is nothing more to load
                        if (len < number){
                            isAll = true;
                        }else {
                            isAll = false;
                        }
                        for (int i = 0; i < len; i++) {
                            JSONObject json = array.getJSONObject(i);
                            HashMap<String,String> map = new HashMap<String,String>();
                            map.put("id",json.getString("bbsid"));
                            // "1" when the current user published this post, otherwise "0".
                            String publish = "0";
                            if(userId == json.getInt("pubmemid")){
                                publish = "1";
                            }
                            map.put("publish",publish);
                            map.put("pId",json.getString("pubmemid"));
                            map.put("pName",json.getString("pubmemname"));
                            map.put("pImg",json.getString("headpic"));
                            map.put("content",json.getString("bbscontent"));
                            map.put("time",json.getString("pubtime"));
                            map.put("img",json.getString("pics"));
                            map.put("zNum",json.getString("zannum"));
                            map.put("sId",json.getString("starid"));
                            // Likers' names are joined with a trailing comma, e.g. two likers A
                            // and B give "A,B,"; zan becomes "1" if the current user is among
                            // them.
                            JSONArray jArray = json.getJSONArray("zanlist");
                            String zan = "0";
                            String zanlist = "";
                            int jlen = jArray.length();
                            for (int j = 0; j < jlen; j++){
                                JSONObject jjson = jArray.getJSONObject(j);
                                zanlist += jjson.getString("zanmemname") + ",";
                                if(userId == jjson.getInt("zanmemid")){
                                    zan = "1";
                                }
                            }
                            map.put("zanlist",zanlist);
                            map.put("zan",zan);
                            datas.add(map);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // datas accumulates across pages, so it is empty only when the first page
                    // brought no rows.
                    if(datas.size() > 0){
                        adapter.notifyDataSetChanged();
                        showNotice(false);
                    }else {
                        showNotice(true);
                    }
                }else if (page > 1) {
                    page--;
                }
                // Set in both branches so a failed request does not block further scroll loads.
                isLoadFinish = true;
            }
        };
        // Clearing before a first-page request makes a reload replace the list instead of
        // appending to it.
        if (page == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
            WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
        }else {
            WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
        }
    }

    // loads the next page once the last row becomes visible
    class ScrollListener implements  AbsListView.OnScrollListener{
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int lastItemid = lv_list.getLastVisiblePosition();
            // totalItemCount includes the footer row; e.g. 10 rows plus footer give 11, and the
            // condition holds once position 10 is the last visible one.
            if (lastItemid + 1 == totalItemCount && totalItemCount > 0) {
                // onScroll fires repeatedly while the bottom is in view; the isLoadFinish check
                // keeps those calls from each raising page during one pending request.
                if (!isAll && isLoadFinish) {
                    footer.setVisibility(View.VISIBLE);
                    page++;
                    getListData();
                }
                if (isAll) {
                    footer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reports the post at this datas index; on success the row data is left as is and the list is
     * only redrawn.
     */
    private void report(final int position){
        String url = "http://app.community.example/server/sincere2/shequ/bbsreport.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&bbsid=" + datas.get(position).get("id");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 0) {
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getApplicationContext(),"举报成功！",Toast.LENGTH_SHORT).show();
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    /**
     * The row at this index is removed only after the server reports success; the index is the one
     * read from the view's tag when the dialog was confirmed.
     */
    private void delete(final int position){
        String url = "http://app.community.example/server/sincere2/shequ/bbsdel.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&bbsid=" + datas.get(position).get("id");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 0) {
                    datas.remove(position);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getApplicationContext(),"删除成功！",Toast.LENGTH_SHORT).show();
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    /**
     * The response's zanlist replaces the row's like data, and zNum is set to the number of likers
     * returned rather than read from a count field; on a parse error it returns without refreshing
     * or showing the toast.
     */
    private void zan(final int position){
        String url = "http://app.community.example/server/sincere2/shequ/bbszan.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&bbsid=" + datas.get(position).get("id");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 0) {
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        JSONArray jArray = json.getJSONArray("zanlist");
                        String zan = "0";
                        String zanlist = "";
                        int jlen = jArray.length();
                        for (int j = 0; j < jlen; j++){
                            JSONObject jjson = jArray.getJSONObject(j);
                            zanlist += jjson.getString("zanmemname") + ",";
                            if(userId == jjson.getInt("zanmemid")){
                                zan = "1";
                            }
                        }
                        datas.get(position).put("zanlist",zanlist);
                        datas.get(position).put("zan",zan);
                        datas.get(position).put("zNum",jlen + "");
                    }catch (JSONException e){
                        e.printStackTrace();
                        return;
                    }
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getApplicationContext(),"点赞成功！",Toast.LENGTH_SHORT).show();
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    /**
     * Returns true when user info exists with an id other than -1. Otherwise it shows a dialog
     * offering the login screen and returns false at once, before the user answers, so the caller
     * skips its action.
     */
    private  boolean isLogin(){
        boolean flag = true;
        UserInfoModel um = ApplicationController.getInstance().getUserInfo();
        if(um == null || um.getId() == -1){
            final SweetAlertDialog alertDialog = new SweetAlertDialog(this);
            alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
            alertDialog.setTitleText("登录提示");
            alertDialog.setContentText("您尚未登录，请先登录！");
            alertDialog.setCancelText("取消");
            alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
            {
                @Override
                public void onClick(SweetAlertDialog sDialog)
                {
                    sDialog.dismiss();
                }
            });
            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    Intent intent = new Intent(DynamicsListActivity.this,LoginActivity.class);
                    intent.putExtra("isBack",true);
                    startActivity(intent);
                    sweetAlertDialog.dismiss();
                }
            });
            alertDialog.show();
            flag = false;
        }
        return flag;
    }

    /**
     * Shared by the title-bar buttons and the row controls; row controls must carry their datas
     * index as an Integer tag, read below with getTag.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            int id = view.getId();
            switch (id) {
                case R.id.iv_left:
                    finish();
                    break;
                case R.id.iv_right:
                    if(isLogin()) {
                        Intent intent = new Intent(DynamicsListActivity.this, DynamicsAddActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_del:
                    if(isLogin()) {
                        final SweetAlertDialog alertDialog = new SweetAlertDialog(DynamicsListActivity.this);
                        alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                        alertDialog.setTitleText("删除提示");
                        alertDialog.setContentText("您确定要删除该条动态吗?");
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
                                // The tag is read when the deletion is confirmed, not when the
                                // delete control was clicked.
                                int position = (Integer) view.getTag();
                                delete(position);
                                sweetAlertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                    break;
                case R.id.tv_report:
                    if(isLogin()) {
                        final SweetAlertDialog alertDialog = new SweetAlertDialog(DynamicsListActivity.this);
                        alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                        alertDialog.setTitleText("举报提示");
                        alertDialog.setContentText("您确定要举报该条动态吗?");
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
                                // As with delete, the index is taken from the tag when the dialog
                                // is confirmed.
                                int position = (Integer) view.getTag();
                                report(position);
                                sweetAlertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                    break;
                case R.id.tv_zan:
                    if(isLogin()) {
                        int position = (Integer) view.getTag();
                        zan(position);
                    }
                    break;
                case R.id.iv_avatar:
                    // Opening a poster's page needs no login; nothing happens when the row's sId
                    // is null or empty.
                    int position = (Integer) view.getTag();
                    String starId = datas.get(position).get("sId");
                    if (starId != null && !starId.isEmpty()) {
                        Intent sintent = new Intent(DynamicsListActivity.this,StarHomeActivity.class);
                        sintent.putExtra("point",point);
                        sintent.putExtra("id",starId);
                        startActivity(sintent);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
