/*
 * Shows the detail and handling progress of one complaint, identified by the "id" and "userId"
 * extras it is started with. onCreate sets the content view, and initView wires the back button
 * and calls getComplainInfo, which runs a Volley JSON request. On success, showComplainInfo fills
 * the header through showComplain. It then reveals stage panels according to the integer
 * "toususta", each stage adding panels to those of the stage before. The rating form from
 * showStateSee feeds submit, which posts the URL-encoded text and a converted score. loadDialog is
 * shared by getComplainInfo, its retry handler and onKeyDown.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.SeeModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;
import com.eltador.aplan.util.StrUtil;
import com.eltador.aplan.view.LinearLayoutForAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainActivity extends Activity{

    /**
     * Sent as "billid" in both the detail request and the rating request.
     */
    private String id;
    /**
     * Sent as "memberid"; Bundle.getInt yields 0 when the extra is absent.
     */
    private int userId;

    private ImageView btn_left;

    /**
     * Created on the first getComplainInfo call and reused for retries, so onKeyDown can check
     * whether it is still showing.
     */
    private LoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);

        // The launching intent must carry a String "id" and an int "userId"; both are read once
        // here and used only to build request URLs.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        userId = bundle.getInt("userId");

        initView();

    }

    private void initView() {

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.complain);

        btn_left = (ImageView) findViewById(R.id.iv_left);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // The request starts only after the back button is wired, so the user can leave while it
        // is loading.
        getComplainInfo();
    }

    private void showComplain (String time, String address, String ttype, String content,
                               String[] imgs, String tname, String tphone, String taddress) {
        TextView tv_subTime = (TextView) findViewById(R.id.tv_subTime);
        tv_subTime.setText(time);
        TextView tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setText(address);
        TextView tv_ttype = (TextView) findViewById(R.id.tv_ttype);
        // A null or empty type keeps whatever text the layout already gives tv_ttype.
        if(ttype != null && !ttype.isEmpty()) {
            tv_ttype.setText(ttype);
        }
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(content);


        HorizontalScrollView sv_imgs = (HorizontalScrollView) findViewById(R.id.sv_imgs);
        LinearLayoutForAdapter ll_imgs = (LinearLayoutForAdapter) findViewById(R.id.ll_pic);
        // At least one URL shows the horizontal strip and appends one inflated item_pic per URL to
        // ll_pic; a null or empty array hides the strip completely.
        if (imgs != null && imgs.length >= 1) {
            sv_imgs.setVisibility(View.VISIBLE);
            int len = imgs.length;
            for (int i = 0; i < len; i++) {
                // Each picture gets its own inflated item_pic view, and its ImageView is filled
                // through PageUtil.loadImg.
                RelativeLayout rl_pic = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_pic, null);
                ImageView pic = (ImageView) rl_pic.findViewById(R.id.iv_pic);
                PageUtil.loadImg(this, imgs[i], pic);

                ll_imgs.addView(rl_pic);
            }
        } else {
            sv_imgs.setVisibility(View.GONE);
        }

        TextView tv_tname = (TextView) findViewById(R.id.tv_contacts);
        tv_tname.setText("联系人：" + tname);
        TextView tv_tphone = (TextView) findViewById(R.id.tv_contactphone);
        tv_tphone.setText("联系电话：" + tphone);
        TextView tv_taddress = (TextView) findViewById(R.id.tv_contactaddress);
        tv_taddress.setText("联系地址：" + taddress);
    }

    /**
     * The pending stage only reveals a panel; it fills nothing.
     */
    private void showStata0 () {
        findViewById(R.id.ll_state0).setVisibility(View.VISIBLE);
    }

    private void showStata1(String number, String name, String time) {
        findViewById(R.id.ll_state1).setVisibility(View.VISIBLE);

        TextView tv_number = (TextView) findViewById(R.id.tv_stata1_number);
        tv_number.setText(number);
        TextView tv_name = (TextView) findViewById(R.id.tv_stata1_name);
        tv_name.setText(name);
        TextView tv_time = (TextView) findViewById(R.id.tv_stata1_time);
        tv_time.setText(time);
    }

    private void showStata2(String name, String time, String note) {
        findViewById(R.id.ll_state2).setVisibility(View.VISIBLE);

        TextView tv_name = (TextView) findViewById(R.id.tv_stata2_name);
        tv_name.setText(name);
        TextView tv_time = (TextView) findViewById(R.id.tv_stata2_time);
        tv_time.setText(time);
        TextView tv_phone = (TextView) findViewById(R.id.tv_stata2_note);
        tv_phone.setText(note);
    }

    /**
     * Works in two passes. The first parses every proclist entry into a Result and leaves the slot
     * null if that entry throws JSONException, so one bad entry drops only its own row. The second
     * pass inflates an ll_complain row for each non-null Result and appends it to
     * ll_state2_content. It changes no panel visibility itself.
     */
    private void showStata3(JSONArray array) {

        // A null or empty list adds no rows.
        if (array == null || array.length() <= 0) {
            return;
        }

        int len = array.length();
        Result[] results = new Result[len];
        for (int i = 0; i < len; i++) {
            try {
                JSONObject jjson = array.getJSONObject(i);
                // Each entry needs all four keys "procname", "proctime", "procspec" and "procpic";
                // if any is missing, getString throws and the whole entry is skipped.
                results[i] = new Result(jjson.getString("procname"),
                        jjson.getString("proctime"),
                        jjson.getString("procspec"),
                        StrUtil.getStringArray(jjson.getString("procpic")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        LinearLayout ll_stata4_content = (LinearLayout) findViewById(R.id.ll_state2_content);
        int rlen = results.length;
        for (int i = 0; i < rlen; i++) {
            Result re = results[i];
            // Skips entries that failed to parse in the first pass.
            if (re == null) {
                continue;
            }

            View view = LayoutInflater.from(this).inflate(R.layout.ll_complain, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_ll_name);
            tv_name.setText(re.getName());
            TextView tv_time = (TextView) view.findViewById(R.id.tv_ll_time);
            tv_time.setText(re.getTime());
            TextView tv_phone = (TextView) view.findViewById(R.id.tv_ll_note);
            tv_phone.setText(re.getNote());

            String[] imgs = re.getPics();
            // The row's picture strip is made visible only when the entry has at least one picture
            // URL; otherwise it keeps the layout's default visibility.
            if (imgs != null && imgs.length > 0) {
                View sv_imgs = view.findViewById(R.id.sv_ll_imgs);
                sv_imgs.setVisibility(View.VISIBLE);
                LinearLayoutForAdapter ll_imgs = (LinearLayoutForAdapter) view.findViewById(R.id.ll_ll_pic);

                int jlen = imgs.length;
                for (int j = 0; j < jlen; j++) {
                    RelativeLayout rl_pic = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_pic, null);
                    ImageView pic = (ImageView) rl_pic.findViewById(R.id.iv_pic);
                    PageUtil.loadImg(this, imgs[j], pic);

                    ll_imgs.addView(rl_pic);
                }
            }

            ll_stata4_content.addView(view);
        }

    }

    private void showStata4(String time, String note) {
        findViewById(R.id.ll_state4).setVisibility(View.VISIBLE);

        TextView tv_time = (TextView) findViewById(R.id.tv_state4_time);
        tv_time.setText(time);
        TextView tv_phone = (TextView) findViewById(R.id.tv_state4_note);
        tv_phone.setText(note);
    }

    /**
     * Reveals the rating form. The click handler reads the rating bar and the text box at click
     * time, not when the form is shown, so the latest input is always sent.
     */
    private void showStateSee() {
        findViewById(R.id.ll_sstate).setVisibility(View.VISIBLE);

        final RatingBar rb_score = (RatingBar) findViewById(R.id.rb_sstate_score);
        final EditText et_input = (EditText) findViewById(R.id.et_sstate_input);
        Button btn_sub = (Button) findViewById(R.id.btn_submit);
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String content = null;
                try {
                    // The text is placed directly into a query string by submit, so it is
                    // percent-encoded here. For example, a space becomes "+" and each Chinese
                    // character becomes its UTF-8 bytes in %XX form. UTF-8 is a charset every Java
                    // platform must support.
                    content = URLEncoder.encode(et_input.getText().toString(), "UTF-8");
                    submit(content, rb_score.getRating());
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    Toast.makeText(ComplainActivity.this, "UTF-8转码失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showStata6(String content) {
        findViewById(R.id.ll_state6).setVisibility(View.VISIBLE);

        TextView tv_content = (TextView) findViewById(R.id.tv_stata6);
        tv_content.setText(content);
    }

    /**
     * Shows an already-given rating read-only, putting the "commtype" value from the response
     * straight onto the rating bar.
     */
    private void showStata7(SeeModel see) {
        findViewById(R.id.ll_state7).setVisibility(View.VISIBLE);

        RatingBar rb_score = (RatingBar) findViewById(R.id.rb_state7_score);
        rb_score.setRating(see.getLevel());
        TextView tv_input = (TextView) findViewById(R.id.tv_state7_input);
        tv_input.setText(see.getContent());
    }

    /** 显示投诉信息 */
    private void showComplainInfo(JSONObject json) {
        try {
            String address = json.getString("cpname");

            // org.json getString throws when a key is absent. So this fallback chain (modname,
            // then tstitle, then the fixed default) applies only when the key exists but is empty;
            // a missing key jumps to the catch.
            String title = json.getString("modname");
            if (title == null || title.isEmpty()) {
                title = json.getString("tstitle");
            }
            if (title == null || title.isEmpty()) {
                title = "物业投诉";
            }
            String content = json.getString("tscontent");
            String subTime = json.getString("calltime");
            // The "pics" string becomes the header's image list through StrUtil.getStringArray.
            String[] imgs = StrUtil.getStringArray(json.getString("pics"));

            String tname = json.getString("tousuname");
            String tphone = json.getString("tousutel");
            String taddress = json.getString("callhouse");
            showComplain(subTime, address, title, content, imgs,
                         tname, tphone, taddress);

            // Stages build on each other. 1 adds receipt details; 2 also adds approval and the
            // process list; 3 also adds the finish result and the rating form; 4 shows the finish
            // result with the stored rating instead of the form; 5 shows the pending panel plus
            // the "backto" text. Any other value leaves only the header.
            int state = json.getInt("toususta");
            switch (state) {
                case 0:
                    showStata0();
                    break;
                case 1:
                    showStata1(json.getString("tscode"),
                               json.getString("receivename"),
                               json.getString("receivetime"));
                    break;
                case 2:
                    showStata1(json.getString("tscode"),
                               json.getString("receivename"),
                               json.getString("receivetime"));
                    showStata2(json.getString("approveclerk"),
                               json.getString("approvetime"),
                               json.getString("approveproc"));
                    showStata3(json.getJSONArray("proclist"));
                    break;
                case 3:
                    showStata1(json.getString("tscode"),
                               json.getString("receivename"),
                               json.getString("receivetime"));
                    showStata2(json.getString("approveclerk"),
                               json.getString("approvetime"),
                               json.getString("approveproc"));
                    showStata3(json.getJSONArray("proclist"));
                    showStata4(json.getString("finishtime"),
                               json.getString("procresult"));
                    showStateSee();
                    break;
                case 4:
                    showStata1(json.getString("tscode"),
                            json.getString("receivename"),
                            json.getString("receivetime"));
                    showStata2(json.getString("approveclerk"),
                            json.getString("approvetime"),
                            json.getString("approveproc"));
                    showStata3(json.getJSONArray("proclist"));
                    showStata4(json.getString("finishtime"),
                            json.getString("procresult"));
                    // A stored rating is wrapped in a SeeModel so showStata7 can read level and
                    // content from one object.
                    SeeModel see = new SeeModel();
                    see.setLevel(json.getInt("commtype"));
                    see.setContent(json.getString("commspec"));
                    showStata7(see);
                    break;
                case 5:
                    showStata0();
                    showStata6(json.getString("backto"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtil.showNAlertDialog("error,back msg!", ComplainActivity.this);
        }

    }

    /**
     * Holder for one process-list row: handler name, time, note and picture URLs. The constructor
     * fills the fields through the setters.
     */
    class Result {

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String[] getPics() {
            return pics;
        }

        public void setPics(String[] pics) {
            this.pics = pics;
        }

        String name;
        String time;
        String note;
        String[] pics;

        public Result(String name, String time, String note, String[] pics) {
            setName(name);
            setTime(time);
            setNote(note);
            setPics(pics);
        }
    }

    /** 提交满意度评价 */
    private void submit (String content, float score) {

        String url = "http://app.example/server/sincere/wuye/tscommsave.jsp";
        // The score is inverted before sending, and the cast truncates: rating 5.0 sends 0, rating
        // 4.5 gives 4 and sends 1, rating 0 sends 5. The comment text arrives already URL-encoded
        // from showStateSee.
        url += "?memberid=" + userId + "&billid=" + id
                + "&comminfo=" + content + "&commtype=" + (5 - (int) score);
        JsonObjectRequest req = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {

                try {
                    // Flag 0 means the server accepted the rating; any other value gives the
                    // failure toast, and a missing "flag" falls to the catch alert.
                    int flag = json.getInt("flag");
                    if (flag == 0) {
                        Toast.makeText(ComplainActivity.this, R.string.s_submit, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ComplainActivity.this, R.string.e_submit, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtil.showNAlertDialog("error,back msg!", ComplainActivity.this);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Network or server errors show the generic alert; the rating form stays open, so
                // the user can press submit again.
                DialogUtil.showNAlertDialog(ComplainActivity.this);
            }
        });

        // Handed to PageUtil.submitReq together with the application-wide request queue from
        // ApplicationController. No loading dialog is shown for this request.
        PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, req);
    }

    /** 获取投诉信息 */
    private void getComplainInfo() {
        // The first call only creates the dialog through DialogUtil. Later calls come from the
        // error retry, and they switch the existing dialog back to its loading state instead of
        // creating a second one.
        if(loadDialog == null) {
            loadDialog = DialogUtil.getDownLoadDialog(this);
        } else {
            loadDialog.showLoading();
        }

        String url = "http://app.example/server/sincere/wuye/tsdetail.jsp";
        url += "?memberid=" + userId + "&billid=" + id;

        JsonObjectRequest jReq = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                // showComplainInfo catches its own JSONException, so the dialog is dismissed even
                // when the response is malformed.
                showComplainInfo(json);
                loadDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Turns the dialog into an error view whose click calls getComplainInfo again,
                // repeating the request with the same dialog.
                loadDialog.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        getComplainInfo();
                    }
                });
            }
        });

        PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, jReq);
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        // While the loading dialog is showing, a back press only closes the dialog. Because
        // super.onKeyDown is skipped, that press does not finish the activity; the next back press
        // does.
        if( keyCode == KeyEvent.KEYCODE_BACK && (loadDialog != null && loadDialog.isShow())) {
            loadDialog.dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
