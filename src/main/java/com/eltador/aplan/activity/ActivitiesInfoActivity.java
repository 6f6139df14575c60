/*
 * Shows one activity's details and lets the user sign up or cancel. onCreate reads the activity id
 * and "point" from the Intent, and initData loads the details through WebUtil.submitReq. The JSON
 * reply is copied into a map of strings, which showData writes into the views and uses to set up
 * the button. Tapping the button checks login, asks for confirmation in a SweetAlertDialog and
 * calls join with flag 0 or 1, chosen by the button's current text. The reply to join updates the
 * sign-up count and the button label. Tapping the count opens ActivitiesJoinListActivity for the
 * same id and point.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.webdata.WebUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**活动详情
 */
public class ActivitiesInfoActivity extends Activity {
    private TextView tv_title_name;
    private TextView tv_time;
    private TextView tv_state;
    private TextView tv_content;
    private LinearLayout ll_imgs;

    private TextView tv_time_end;
    private TextView tv_address;
    private TextView tv_phone;

    private Button btn_submit;

    /**
     * The activity record id from the launching Intent. It is used in the detail and join URLs and
     * is passed on to the join list.
     */
    private String id;
    /**
     * Copied from the user info in onCreate; the requests read the member id from
     * ApplicationController again instead.
     */
    private int userId = -1;


    /**
     * Read from the "point" extra and only forwarded to the join list.
     */
    private String point="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitiesinfo);

        // The id must arrive as a String extra named "id".
        id = getIntent().getExtras().getString("id");
        point = getIntent().getStringExtra("point");

        userId = ApplicationController.getInstance().getUserInfo().getId();

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * 初始化控件
     */
    private void initView(){
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("活动详情");

        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.drawable.btn_back);
        iv_left.setOnClickListener(click);

        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_imgs = (LinearLayout) findViewById(R.id.ll_imgs);

        tv_time_end = (TextView) findViewById(R.id.tv_time_end);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        btn_submit = (Button) findViewById(R.id.btn_submit);

        // initData runs last, so every view field is set before the reply can arrive.
        initData();
    }

    /**
     * Requests the details for id along with the member and village ids of the current user.
     */
    private void initData(){

        String url="http://app.community.example/server/sincere2/shequ/activitydetail.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId()
                + "&actid=" + id
                + "&cpcode="+ ApplicationController.getInstance().getUserInfo().getVillageId();

        Handler h = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 0){
                    String json = msg.obj.toString();
                    // If any key is missing, map is reset to null and nothing is shown, rather
                    // than a partly filled page.
                    HashMap<String,String> map = null;
                    try {
                        JSONObject object = new JSONObject(json);

                        map = new HashMap<>();

                        map.put("id",object.getString("actid"));
                        map.put("title",object.getString("acttitle"));
                        map.put("content",object.getString("actcontent"));
                        // The reply's "bmend" is stored as "time" and "actstart" as "end";
                        // showData writes these to tv_time and tv_time_end.
                        map.put("time",object.getString("bmend"));
                        map.put("end",object.getString("actstart"));
                        map.put("address",object.getString("actaddr"));
                        map.put("phone",object.getString("acttel"));
                        map.put("state",object.getString("actsta"));
                        map.put("sName",object.getString("actstaname"));
                        map.put("num",object.getString("bmnum"));
                        map.put("join",object.getString("isbm"));//1已报名

                        // "pics" is kept as the raw string and handed to WebUtil.showImgs.
                        map.put("img",object.getString("pics"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        map = null;
                    }
                    if(map!=null)
                        showData(map);
                }else{
                    // Any what other than 0 is treated as a failed load: a toast is shown and the
                    // page closes.
                    Toast.makeText(ActivitiesInfoActivity.this,"页面错误，返回上一页面！",Toast.LENGTH_SHORT).show();
                    ActivitiesInfoActivity.this.finish();
                }
            }
        };

        WebUtil.submitReq(this,WebUtil.REQ_TYPE_JSON,url,h,false);


    }

    /**
     * Fills the views and sets up the button. State "1" disables it as closed for sign-up.
     * Otherwise, join "1" disables it as already signed up, and any other value enables it with
     * the join label; the click listener is attached only when the activity is not closed.
     */
    private void showData(HashMap<String,String> data){
        tv_title_name.setText(data.get("title"));
        tv_time.setText(data.get("time"));

        // The count is wrapped in a font tag so that Html.fromHtml colours only the number; for
        // example, num "12" shows 12 in the given colour between the two labels.
        String s = "已报名  <font color='#fb652c'>" + data.get("num") + "</font>  人";
        tv_state.setText(Html.fromHtml(s));
        tv_content.setText(data.get("content"));

        tv_time_end.setText(data.get("end"));
        tv_address.setText(data.get("address"));
        tv_phone.setText(data.get("phone"));


        // The count becomes clickable only after the details have loaded.
        tv_state.setOnClickListener(click);


        if("1".equals(data.get("state"))){
            btn_submit.setEnabled(false);
            btn_submit.setText("已截止报名");
        }else {
            btn_submit.setOnClickListener(click);

            if("1".equals(data.get("join"))){
                btn_submit.setEnabled(false);
                btn_submit.setText("已报名");
            }else{
                btn_submit.setEnabled(true);
                btn_submit.setText("我要参加");
            }

        }


        WebUtil.showImgs(this, data.get("img"), ll_imgs);
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            switch (vid){
                // The button's text decides both the dialog wording and the flag. Only the exact
                // text "我要参加" means join; any other label means cancel.
                case R.id.btn_submit:
                    //参加活动或取消报名
                    if(isLogin()) {
                        final Button btn = (Button) v;
                        final String btnStr = btn.getText().toString();
                        String dContent = "您确定要取消报名吗?";
                        if("我要参加".equals(btnStr)){
                            dContent = "您确定要参加该活动吗?";
                        }

                        SweetAlertDialog s = new SweetAlertDialog(ActivitiesInfoActivity.this);
                        s.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                        s.setTitleText("提示");
                        s.setContentText(dContent);
                        s.setCancelText("取消");
                        s.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        });
                        s.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The flag comes from btnStr, captured when the dialog opened, not
                                // from the button's text at the moment of confirming.
                                int flag = 1;
                                if("我要参加".equals(btnStr)){
                                    flag = 0;
                                }
                                join(flag);
                                sweetAlertDialog.dismiss();
                            }
                        });
                        s.show();

                    }
                    break;


                case R.id.iv_left:
                    ActivitiesInfoActivity.this.finish();
                    break;
                // Opens the list of people who signed up, passing the same id and point.
                case R.id.tv_state:
                    Intent i = new Intent(ActivitiesInfoActivity.this,ActivitiesJoinListActivity.class);
                    i.putExtra("id",id);//activity id
                    i.putExtra("point",point);//activity point
                    startActivity(i);
                    break;
                default:
                    break;
            }
        }
    };

    /**我要参加
     * @param flag 1取消报名，0参加活动
     */
    private void join(final int flag){
        String url = "http://app.community.example/server/sincere2/shequ/activitybm.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId()
                + "&bmflag=" + flag
                + "&actid=" + id;

        // On success, this rewrites the count from "bmnum" and flips the label: to "取消报名" after a
        // join and to "我要参加" after a cancel, so the next tap does the opposite action. The enabled
        // state of the button is not changed here.
        Handler h = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 0){
                    try {
                        JSONObject json = new JSONObject(msg.obj.toString());
                        String s = "已报名  <font color='#fb652c'>" + json.getString("bmnum") + "</font>  人";
                        tv_state.setText(Html.fromHtml(s));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Returns before touching the label if the reply can't be parsed or lacks
                        // "bmnum", so the label keeps matching the last state the server
                        // confirmed.
                        return;
                    }
                    if(flag == 0){
                        btn_submit.setText("取消报名");
                    }else{
                        btn_submit.setText("我要参加");
                    }
                }
            }
        };


        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, h, true);



    }












    /**
     * A null user or an id of -1 counts as not logged in. In that case it shows a dialog whose
     * confirm button opens LoginActivity with "isBack" true, and returns false so the caller does
     * nothing further. Otherwise it returns true with no dialog.
     */
    private boolean isLogin(){
        UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() == -1) {
            SweetAlertDialog s = new SweetAlertDialog(this);
            s.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
            s.setTitleText("登录提示");
            s.setContentText("您尚未登录，请先登录！");
            s.setCancelText("取消");
            s.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                }
            });
            s.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    Intent intentLogin = new Intent(ActivitiesInfoActivity.this, LoginActivity.class);
                    intentLogin.putExtra("isBack", true);
                    startActivity(intentLogin);
                    sweetAlertDialog.dismiss();
                }
            });
            s.show();
            return false;
        } else {
            return true;
        }
    }

}
