/*
 * Lets a member submit a text application, shown under a heading and a numbered list of rules
 * parsed from the JSON array in the "des" extra. The submit button stays disabled until the text
 * field holds at least one character. On click the text is URL-encoded and sent as a query
 * parameter together with the member id and village id. A reply with what == 0 shows a
 * confirmation toast and closes the screen; any other reply leaves it open.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.webdata.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarApplyActivity extends Activity {

    public EditText et_content;
    public Button btn_submit;
    public View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_left:
                    finish();
                    break;
                case R.id.btn_submit:
                    String content = "";
                    try {
                        // Encoded as UTF-8 so the text can sit in the query string; if encoding
                        // fails, content stays empty and the request is still sent.
                        content = URLEncoder.encode(et_content.getText().toString(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    submit(content);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startapply);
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

    private void initView(){
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("明星申请");
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.drawable.btn_back);
        iv_left.setOnClickListener(click);
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);

        et_content = (EditText) findViewById(R.id.et_content);
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables submit only for non-empty text; btn_submit is assigned further down in
                // initView, and the watcher runs only on later edits.
                if (et_content.getText() == null || et_content.getText().length() == 0) {
                    btn_submit.setEnabled(false);
                }else{
                    btn_submit.setEnabled(true);
                }
            }
        };
        et_content.addTextChangedListener(textWatcher);

        // The first entry is the heading, the rest form a numbered list.
        TextView tv_title_des = (TextView) findViewById(R.id.tv_title_des);
        String des = "";
        try {
            // A malformed extra throws JSONException, which leaves the heading as the layout has
            // it and des empty.
            JSONArray array = new JSONArray(getIntent().getStringExtra("des"));
            int len = array.length();
            for(int i = 0; i < len; i++){
                JSONObject json = array.getJSONObject(i);
                if(i == 0){
                    tv_title_des.setText(json.getString("specitem"));
                }else{
                    // Numbering uses i itself, so the second entry is numbered 1: three entries
                    // give "1、second\n2、third\n".
                    des += i + "、" + json.getString("specitem") + "\n";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView tv_des = (TextView) findViewById(R.id.tv_des);
        tv_des.setText(des);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Starts disabled because the field starts empty.
        btn_submit.setEnabled(false);
        btn_submit.setOnClickListener(click);
    }

    private void submit(String content){
        String url = "http://app.community.example/server/sincere2/shequ/starsub.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId()
                + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId()
                + "&reqcontent=" + content;
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    Toast.makeText(getApplicationContext(), "社区明星申请提交成功！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
    }
}
