/*
 * Collects a title, content, address, phone, start and end dates and up to three photos for a new
 * community activity, then sends them to the server. Each text edit and each date-picker result
 * calls check(), which enables the submit button only when all six fields hold text. Tapping a
 * date label or a photo slot launches ChoolseDate or PhotoAlertDialog for a result.
 * onActivityResult then writes the picked date into its label, or appends the photo path to
 * imgPaths and redraws the slots through showImgs. Submitting URL-encodes the four typed fields
 * and sends everything as query parameters through WebUtil.submitReq. When the JSON reply arrives,
 * the activity either finishes or passes the returned "actid" to upFile to upload the photos.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.eltador.aplan.activity.choosedate.ChoolseDate;
import com.eltador.aplan.activity.dialog.PhotoAlertDialog;
import com.eltador.aplan.webdata.WebUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**活动申请
 */
public class ActivitiesAddActivity extends Activity {
    /**
     * The four typed fields. Each shares one TextWatcher, so any edit re-runs check().
     */
    private EditText et_title,et_content,et_address, et_phone;

    /**
     * Start and end date labels. They are filled only from ChoolseDate results and must be
     * non-empty before submit is enabled.
     */
    private TextView tv_time;
    private TextView tv_end;

    /**
     * The three photo slots. showImgs decides which slot shows a picked photo, which shows the add
     * icon and which is hidden.
     */
    private ImageView iv_img1;
    private ImageView iv_img2;
    private ImageView iv_img3;

    private Button btn_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_activitiesadd);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page start to the Baidu Mobile Stats SDK. It is paired with the
        // StatService.onPause call in onPause.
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
        tv_title.setText("活动申请");

        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.drawable.btn_back);
        iv_left.setOnClickListener(click);

        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);

        et_content = (EditText) findViewById(R.id.et_content);
        et_title = (EditText) findViewById(R.id.et_title);
        et_address = (EditText) findViewById(R.id.et_address);
        et_phone = (EditText) findViewById(R.id.et_phone);

        // Only afterTextChanged does work, so the button state is recomputed after each edit has
        // been applied to the field.
        TextWatcher tWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        };

        et_content.addTextChangedListener(tWatcher);
        et_title.addTextChangedListener(tWatcher);
        et_address.addTextChangedListener(tWatcher);
        et_phone.addTextChangedListener(tWatcher);

        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setOnClickListener(click);

        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_end.setOnClickListener(click);

        // Only the first slot starts clickable, with the add icon. The other slots keep their
        // layout state until showImgs first runs.
        iv_img1 = (ImageView) findViewById(R.id.iv_img1);
        iv_img1.setImageResource(R.drawable.ic_addimg);
        iv_img1.setOnClickListener(click);
        // The delete icons get their click listener only in showImgs, and only once their slot
        // holds a photo.
        iv_img1_del = (ImageView) findViewById(R.id.iv_img1_del);
        iv_img2 = (ImageView) findViewById(R.id.iv_img2);
        iv_img2_del = (ImageView) findViewById(R.id.iv_img2_del);
        iv_img3 = (ImageView) findViewById(R.id.iv_img3);
        iv_img3_del = (ImageView) findViewById(R.id.iv_img3_del);



        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Starts disabled because every field is empty at this point.
        btn_submit.setEnabled(false);
        btn_submit.setOnClickListener(click);
        
    }



    /**
     * Enables submit only when all six views hold at least one character; a field holding only
     * spaces still counts as filled. The date labels are included, so a date result must also call
     * this.
     */
    private void check(){
        if(et_content.getText()==null || et_content.getText().length()==0
                || et_title.getText()==null || et_title.getText().length()==0
                || et_address.getText()==null || et_address.getText().length()==0
                || et_phone.getText()==null || et_phone.getText().length()==0
                || tv_time.getText()==null || tv_time.getText().length()==0
                || tv_end.getText()==null || tv_end.getText().length()==0){
            btn_submit.setEnabled(false);
        }else{
            btn_submit.setEnabled(true);
        }
    }


    /**
     * Request codes that onActivityResult uses to tell which picker returned; they must stay
     * distinct from one another.
     */
    private final int REQ_IMG = 90001;

    private final int REQ_DATE_TIME = 90002;
    private final int REQ_DATE_END = 90003;

    /**
     * One listener serves back, submit, both date labels, the photo slots and the delete icons,
     * dispatched by view id.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_left:
                    //返回
                    ActivitiesAddActivity.this.finish();
                    break;
                case R.id.btn_submit:
                    // The encoded fields start as empty strings, so if encoding throws, submit
                    // still runs, with empty values for the fields not yet encoded.
                    String title = "";
                    // The dates are read straight from the labels and passed to submit without URL
                    // encoding.
                    String time = tv_time.getText().toString();
                    String end = tv_end.getText().toString();
                    String address = "";
                    String phone = "";
                    String content = "";
                    try {
                        // Each value is URL-encoded as UTF-8 because submit concatenates it
                        // straight into a query string; for example "a b&c" becomes "a+b%26c".
                        title = URLEncoder.encode(et_title.getText().toString(),"UTF-8");
                        address = URLEncoder.encode(et_address.getText().toString(),"UTF-8");
                        phone = URLEncoder.encode(et_phone.getText().toString(),"UTF-8");
                        content = URLEncoder.encode(et_content.getText().toString(),"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    submit(title,time,end,address,phone,content);
                    break;

                case R.id.tv_time:
                    // The label's current text is passed as "date" so the picker can start there.
                    // "showHm" is false.
                    Intent intent = new Intent(ActivitiesAddActivity.this, ChoolseDate.class);
                    intent.putExtra("date",tv_time.getText().toString());
                    intent.putExtra("showHm",false);
                    startActivityForResult(intent, REQ_DATE_TIME);
                    break;
                case R.id.tv_end:
                    Intent i = new Intent(ActivitiesAddActivity.this, ChoolseDate.class);
                    i.putExtra("date",tv_end.getText().toString());
                    i.putExtra("showHm",false);
                    startActivityForResult(i, REQ_DATE_END);
                    break;

                // All three slots open the same picker with "isCorp" false. The returned path is
                // appended to the end of imgPaths, whichever slot was tapped.
                case R.id.iv_img1:
                case R.id.iv_img2:
                case R.id.iv_img3:{
                    Intent img = new Intent(ActivitiesAddActivity.this, PhotoAlertDialog.class);
                    img.putExtra("isCorp",false);
                    startActivityForResult(img, REQ_IMG);
                }
                break;


                // Each delete icon removes the path at its slot's index. For example, with three
                // photos, deleting slot 2 removes index 1, and the old third photo moves into slot
                // 2 when showImgs redraws.
                case R.id.iv_img1_del:
                    imgPaths.remove(0);
                    showImgs();
                    break;
                case R.id.iv_img2_del:
                    imgPaths.remove(1);
                    showImgs();
                    break;
                case R.id.iv_img3_del:
                    imgPaths.remove(2);
                    showImgs();
                    break;
                default:
                    break;
            }
        }
    };

    //存储三个图片路径
    private ArrayList<String> imgPaths;

    private ImageView iv_img1_del;
    private ImageView iv_img2_del;
    private ImageView iv_img3_del;


    /**
     * Only the request code and a non-null Intent are checked; the result code is ignored, so any
     * return that carries data is applied.
     */
    @Override
    public void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);

        if(req == REQ_IMG){
            if(data != null) {
                String path = data.getStringExtra("img");
                // imgPaths is created on the first photo and stays null until then.
                if (imgPaths == null) imgPaths = new ArrayList<String>();
                imgPaths.add(path);
                showImgs();
            }
        }else if(req == REQ_DATE_TIME){
            if(data != null){
                String date = data.getStringExtra("date");
                tv_time.setText(date);
                // Re-checks the form, because setting the label text does not pass through the
                // TextWatcher.
                check();
            }
        }else if(req == REQ_DATE_END){
            if(data != null){
                String date = data.getStringExtra("date");
                tv_end.setText(date);
                check();
            }
        }
    }


    /**
     * Redraws the slots from the size of imgPaths. Slots below the size show their photo and a
     * delete icon, the next slot shows the add icon and is clickable, and any later slots are
     * hidden. For example, at size 1, slot 1 shows the photo and its delete icon, slot 2 the add
     * icon, and slot 3 is hidden; size 3 or more fills every slot and leaves no add icon.
     */
    private void showImgs(){

        int size = imgPaths.size();

        if(size == 0){
            iv_img1.setVisibility(View.VISIBLE);
            iv_img1.setImageResource(R.drawable.ic_addimg);
            iv_img1.setOnClickListener(click);
            iv_img1_del.setVisibility(View.GONE);

            iv_img2.setVisibility(View.GONE);
            iv_img2_del.setVisibility(View.GONE);

            iv_img3.setVisibility(View.GONE);
            iv_img3_del.setVisibility(View.GONE);
        }else if(1 == size){
            iv_img1.setVisibility(View.VISIBLE);
            // Clearing the click listener on a filled slot keeps a tap from opening the picker for
            // that slot.
            iv_img1.setImageURI(Uri.fromFile(new File(imgPaths.get(0))));
            iv_img1.setOnClickListener(null);
            iv_img1_del.setVisibility(View.VISIBLE);
            iv_img1_del.setOnClickListener(click);

            iv_img2.setVisibility(View.VISIBLE);
            iv_img2.setImageResource(R.drawable.ic_addimg);
            iv_img2.setOnClickListener(click);
            iv_img2_del.setVisibility(View.GONE);

            iv_img3.setVisibility(View.GONE);
            iv_img3_del.setVisibility(View.GONE);
        }else if(2 == size){
            iv_img1.setVisibility(View.VISIBLE);
            iv_img1.setImageURI(Uri.fromFile(new File(imgPaths.get(0))));
            iv_img1.setOnClickListener(null);
            iv_img1_del.setVisibility(View.VISIBLE);
            iv_img1_del.setOnClickListener(click);

            iv_img2.setVisibility(View.VISIBLE);
            iv_img2.setImageURI(Uri.fromFile(new File(imgPaths.get(1))));
            iv_img2.setOnClickListener(null);
            iv_img2_del.setVisibility(View.VISIBLE);
            iv_img2_del.setOnClickListener(click);

            iv_img3.setVisibility(View.VISIBLE);
            iv_img3.setImageResource(R.drawable.ic_addimg);
            iv_img3.setOnClickListener(click);
            iv_img3_del.setVisibility(View.GONE);
        }else{
            iv_img1.setVisibility(View.VISIBLE);
            iv_img1.setImageURI(Uri.fromFile(new File(imgPaths.get(0))));
            iv_img1.setOnClickListener(null);
            iv_img1_del.setVisibility(View.VISIBLE);
            iv_img1_del.setOnClickListener(click);

            iv_img2.setVisibility(View.VISIBLE);
            iv_img2.setImageURI(Uri.fromFile(new File(imgPaths.get(1))));
            iv_img2.setOnClickListener(null);
            iv_img2_del.setVisibility(View.VISIBLE);
            iv_img2_del.setOnClickListener(click);

            iv_img3.setVisibility(View.VISIBLE);
            iv_img3.setImageURI(Uri.fromFile(new File(imgPaths.get(2))));
            iv_img3.setOnClickListener(null);
            iv_img3_del.setVisibility(View.VISIBLE);
            iv_img3_del.setOnClickListener(click);
        }


    }


    /**
     * Builds a GET URL from the member id and village id of the current user, plus the given
     * values. The values are concatenated as given, so callers must encode them first; the end
     * date is sent as "bmend".
     */
    private void submit(String acttit,String start,String end,String address,String tel,String content){
        String url = "http://app.community.example/server/sincere2/shequ/activitysave.jsp?memberid="
                + ApplicationController.getInstance().getUserInfo().getId()
                + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId()
                + "&acttitle=" + acttit
                + "&actstart=" + start
                + "&bmend=" + end
                + "&actaddr=" + address
                + "&acttel=" + tel
                + "&content=" + content ;


        // The Handler is created here on the UI thread, so handleMessage runs there and may touch
        // views and finish the activity.
        Handler h = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only what == 0 is handled; any other value is ignored without a message.
                if(msg.what == 0){
                    String json = msg.obj.toString();
                    try {
                        JSONObject object = new JSONObject(json);
                        // With no photos, the activity closes as soon as the record is saved;
                        // otherwise it stays open and uploads the photos.
                        if(imgPaths == null || imgPaths.size() <= 0){
                            finish();
                            return;
                        }
                        // The "actid" from the reply links the photos to the new record. If the
                        // key is missing, getString throws and the failure toast is shown.
                        upFile(object.getString("actid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ActivitiesAddActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        WebUtil.submitReq(this,WebUtil.REQ_TYPE_JSON,url,h,false);

    }

    /**
     * Sends the imgPaths list with "memberid", "actid" and an empty "pics" parameter to the upload
     * endpoint through WebUtil.upFile, and also passes the id itself.
     */
    private void upFile(String id){
        Map<String,String> params = new HashMap<>();
        params.put("memberid", "" + ApplicationController.getInstance().getUserInfo().getId());
        params.put("actid", id);
        params.put("pics","");
        WebUtil.upFile("http://app.community.example/server/sincere2/wuye/uploadPic_act.jsp", this, imgPaths, params, id);
    }
}
