/*
 * Shows one form in four modes, chosen by the "type" intent extra: list a bound house for rent (0)
 * or sale (1), or ask to rent (2) or buy (3) in a chosen residential community. initView shows or
 * hides rows for the mode. Dropdown popups and the results of ChooseAddressActivity and
 * PhotoAlertDialog fill shared fields (addressIndex, tIndex, uIndex, dIndex, code, imgPaths), and
 * check() enables the submit button only once the required ones are set. Submitting sends a GET
 * query through WebUtil.submitReq. If that reply carries an order id and images were picked,
 * upFile posts them as multipart through Volley before the activity finishes. House types and
 * units are cached in ApplicationController and fetched by getBaseData when missing.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.dialog.PhotoAlertDialog;
import com.eltador.aplan.view.SpinerPopWindow;
import com.eltador.aplan.webdata.WebUtil;
import com.eltador.aplan.webdata.file.MultiPartStack;
import com.eltador.aplan.webdata.file.MultiPartStringRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//委托出租-出售/我要租房-买房
public class HouseActivity extends Activity {
    /**
     * The rl_p rows are only shown or hidden per mode in initView, while the inner rows without
     * the p are the ones given the click listener that opens a dropdown.
     */
    private RelativeLayout rl_paddress, rl_address, rl_village, rl_ptype, rl_punit, rl_pdecorate;
    private RelativeLayout rl_type, rl_unit, rl_decorate;
    /**
     * Three image slots, each with its own delete button; showImgs decides from imgPaths which are
     * visible, which show a picture and which act as the add-image button.
     */
    public ImageView iv_img1, iv_img1_del, iv_img2, iv_img2_del, iv_img3, iv_img3_del;
    private View v_village;
    private LinearLayout ll_img;
    private TextView tv_address, tv_village, tv_yuan, tv_type, tv_unit, tv_decorate;
    private EditText et_price, et_content, et_name, et_phone;
    private Button btn_submit;
    /**
     * Both request codes are matched in onActivityResult: REQ_IMG comes back from PhotoAlertDialog
     * with an "img" path, REQ_ADDRESS from ChooseAddressActivity with "id" and "name".
     */
    public final int REQ_IMG = 40001;//上传图片
    public final int REQ_ADDRESS = 40002;//选择小区
    /**
     * Maps with "id" and "name" keys taken from ApplicationController.getBinds, used only in modes
     * 0 and 1; addressIndex -1 means nothing chosen, and check keeps submit disabled while it
     * stays -1.
     */
    public ArrayList<HashMap<String, String>> binds;
    public int addressIndex = -1;
    /**
     * One popup field is reused by every dropdown; each show method replaces it, and the item
     * click dismisses whichever is current.
     */
    private SpinerPopWindow pop;
    private ArrayList<HashMap<String, String>> types, units, decorates;
    /**
     * Each index is -1 until the user picks from the matching list, and submit leaves out the
     * matching query parameter while it is -1.
     */
    private int tIndex = -1, uIndex = -1, dIndex = -1;
    /**
     * Starts as the user's village id in modes 2 and 3 and is replaced by the
     * ChooseAddressActivity result; sent as cpcode and also used by getBaseData.
     */
    private String code = "";//小区编号
    /**
     * Also sent unchanged as the tradetype query parameter.
     */
    private int type = 0;//0：委托出租1：委托出售2：我要租房3：我要买房
    /**
     * Stays null until the first picked image arrives in onActivityResult; its order matches the
     * three slots.
     */
    public ArrayList<String> imgPaths;//图片地址

    /**
     * One listener serves every clickable view, dispatched by view id.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_left:
                    finish();
                    break;
                case R.id.rl_address://选择地址
                    showAddressPop(v);
                    break;
                case R.id.rl_type://选择房屋类型
                    showTypePop(v);
                    break;
                case R.id.rl_unit:
                    showUnitPop(v);
                    break;
                case R.id.rl_decorate:
                    showDecoratePop(v);
                    break;
                case R.id.tv_village://选择小区
                    // The chosen community comes back under REQ_ADDRESS, where its id replaces
                    // code.
                    Intent vintent = new Intent(HouseActivity.this, ChooseAddressActivity.class);
                    vintent.putExtra("flag", 1);
                    startActivityForResult(vintent, REQ_ADDRESS);
                    break;
                case R.id.iv_img1:
                case R.id.iv_img2:
                case R.id.iv_img3:
                    // All three slots open the same picker, and the new path is always appended at
                    // the end. Only the slot currently showing the add icon has this listener (see
                    // showImgs).
                    Intent intent = new Intent(HouseActivity.this, PhotoAlertDialog.class);
                    intent.putExtra("isCorp", false);
                    startActivityForResult(intent, REQ_IMG);
                    break;
                case R.id.iv_img1_del:
                    // Removing shifts later paths down, and showImgs redraws the slots. For
                    // example, deleting index 0 from [a, b, c] leaves [b, c], so slot 1 shows b,
                    // slot 2 shows c and slot 3 becomes the add button.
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
                case R.id.btn_submit://提交
                    // Values are URL-encoded as UTF-8 because submit concatenates them straight
                    // into the query string; if encoding throws, the fields not yet encoded stay
                    // empty strings.
                    String price = "", content = "", name = "", phone = "";
                    try {
                        price = URLEncoder.encode(et_price.getText().toString(), "UTF-8");
                        content = URLEncoder.encode(et_content.getText().toString(), "UTF-8");
                        name = URLEncoder.encode(et_name.getText().toString(), "UTF-8");
                        phone = URLEncoder.encode(et_phone.getText().toString(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // 只有委托出租/出售时才有绑定房屋
                    String hId = (type == 0 || 1 == type) ? binds.get(addressIndex).get("id") : "";
                    submit(ApplicationController.getInstance().getUserInfo().getVillage(), hId, price, content,
                            name, phone);

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house);
        // The mode must be known before initView, which builds the layout from it.
        type = getIntent().getExtras().getInt("type");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported to the statistics service in pairs, matching the activity
        // lifecycle.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Must run after setContentView and after type is read. It finds the views, wires listeners,
     * then configures rows and data for the mode.
     */
    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(click);
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);
        rl_paddress = (RelativeLayout) findViewById(R.id.rl_paddress);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        rl_village = (RelativeLayout) findViewById(R.id.rl_village);
        v_village = findViewById(R.id.v_village);
        rl_ptype = (RelativeLayout) findViewById(R.id.rl_ptype);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        rl_type.setOnClickListener(click);
        rl_punit = (RelativeLayout) findViewById(R.id.rl_punit);
        rl_unit = (RelativeLayout) findViewById(R.id.rl_unit);
        rl_unit.setOnClickListener(click);
        rl_pdecorate = (RelativeLayout) findViewById(R.id.rl_pdecorate);
        rl_decorate = (RelativeLayout) findViewById(R.id.rl_decorate);
        rl_decorate.setOnClickListener(click);
        ll_img = (LinearLayout) findViewById(R.id.ll_img);
        iv_img1 = (ImageView) findViewById(R.id.iv_img1);
        iv_img1.setImageResource(R.drawable.ic_addimg);
        iv_img1.setOnClickListener(click);
        iv_img1_del = (ImageView) findViewById(R.id.iv_img1_del);
        iv_img2 = (ImageView) findViewById(R.id.iv_img2);
        iv_img2_del = (ImageView) findViewById(R.id.iv_img2_del);
        iv_img3 = (ImageView) findViewById(R.id.iv_img3);
        iv_img3_del = (ImageView) findViewById(R.id.iv_img3_del);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_village = (TextView) findViewById(R.id.tv_village);
        tv_yuan = (TextView) findViewById(R.id.tv_yuan);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_decorate = (TextView) findViewById(R.id.tv_decorate);
        et_price = (EditText) findViewById(R.id.et_price);
        et_content = (EditText) findViewById(R.id.et_content);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        // This prefill happens before the text watcher is attached, so it triggers no check by
        // itself.
        et_phone.setText(ApplicationController.getInstance().getUserInfo().getName());
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // Submit starts disabled. check re-evaluates it after name or phone edits, setAddress, and
        // a community result. In modes 2 and 3 nothing calls check until one of those happens, so
        // the button stays disabled until then.
        btn_submit.setEnabled(false);
        btn_submit.setOnClickListener(click);
        // Only afterTextChanged matters; it re-runs check after each edit of name or phone.
        TextWatcher tw = new TextWatcher() {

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
        et_name.addTextChangedListener(tw);
        et_phone.addTextChangedListener(tw);

        // Modes 0 and 1 differ only in title and price unit (元/月 versus 万元), as do modes 2 and 3.
        // Any other type value falls into the buy layout through default.
        switch (type) {
            case 0://委托出租
                tv_title.setText("委托出租");
                rl_paddress.setVisibility(View.VISIBLE);
                rl_address.setOnClickListener(click);
                rl_village.setVisibility(View.GONE);
                v_village.setVisibility(View.GONE);
                tv_yuan.setText("元/月");
                rl_ptype.setVisibility(View.GONE);
                rl_punit.setVisibility(View.GONE);
                rl_pdecorate.setVisibility(View.GONE);
                et_content.setHint("请填写简单描述，小区环境、生活配套等");
                ll_img.setVisibility(View.VISIBLE);

                // binds must be loaded before setAddress(0), which indexes it; selecting position
                // 0 preselects the first bound house and runs check.
                binds = ApplicationController.getInstance().getBinds();
                setAddress(0);
                break;
            case 1://委托出售
                tv_title.setText("委托出售");
                rl_paddress.setVisibility(View.VISIBLE);
                rl_address.setOnClickListener(click);
                rl_village.setVisibility(View.GONE);
                v_village.setVisibility(View.GONE);
                tv_yuan.setText("万元");
                rl_ptype.setVisibility(View.GONE);
                rl_punit.setVisibility(View.GONE);
                rl_pdecorate.setVisibility(View.GONE);
                et_content.setHint("请填写简单描述，小区环境、生活配套等");
                ll_img.setVisibility(View.VISIBLE);

                binds = ApplicationController.getInstance().getBinds();
                setAddress(0);
                break;
            case 2://我要租房
                tv_title.setText("我要租房");
                rl_paddress.setVisibility(View.GONE);
                rl_village.setVisibility(View.VISIBLE);
                v_village.setVisibility(View.VISIBLE);
                tv_village.setText(ApplicationController.getInstance().getUserInfo().getVillage());
                tv_village.setOnClickListener(click);
                // code is preset from the user's own village id, so check can pass without opening
                // the chooser.
                code = ApplicationController.getInstance().getUserInfo().getVillageId();
                // Cached lists from the application object. If either is null, getBaseData fills
                // both asynchronously, and until then showTypePop and showUnitPop return without a
                // popup.
                types = ApplicationController.getInstance().hTypes;
                units = ApplicationController.getInstance().hUnits;
                // The decoration list is rebuilt locally each time rather than cached.
                initDecorate();
                if (types == null || units == null) {
                    getBaseData();//房屋类型，面积
                }
                tv_yuan.setText("元/月");
                rl_ptype.setVisibility(View.VISIBLE);
                rl_punit.setVisibility(View.VISIBLE);
                rl_pdecorate.setVisibility(View.VISIBLE);
                et_content.setHint("请填写简单描述，特殊要求等");
                ll_img.setVisibility(View.GONE);
                break;
            case 3://我要买房
            default:
                tv_title.setText("我要买房");
                rl_paddress.setVisibility(View.GONE);
                rl_village.setVisibility(View.VISIBLE);
                v_village.setVisibility(View.VISIBLE);
                tv_village.setText(ApplicationController.getInstance().getUserInfo().getVillage());
                tv_village.setOnClickListener(click);
                code = ApplicationController.getInstance().getUserInfo().getVillageId();
                types = ApplicationController.getInstance().hTypes;
                units = ApplicationController.getInstance().hUnits;
                initDecorate();
                if (types == null || units == null) {
                    getBaseData();//房屋类型，面积
                }
                tv_yuan.setText("万元");
                rl_ptype.setVisibility(View.VISIBLE);
                rl_punit.setVisibility(View.VISIBLE);
                rl_pdecorate.setVisibility(View.VISIBLE);
                et_content.setHint("请填写简单描述，特殊要求等");
                ll_img.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Five fixed options with ids "-1" to "3". Picking the first (不限) sets dIndex to 0, so submit
     * sends zhuangxiu=-1; leaving dIndex at -1 sends no zhuangxiu parameter at all.
     */
    private void initDecorate() {
        decorates = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", "-1");
        map.put("name", "不限 ");
        decorates.add(map);
        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put("id", "0");
        map1.put("name", "精装 ");
        decorates.add(map1);
        HashMap<String, String> map2 = new HashMap<String, String>();
        map2.put("id", "1");
        map2.put("name", "中装");
        decorates.add(map2);
        HashMap<String, String> map3 = new HashMap<String, String>();
        map3.put("id", "2");
        map3.put("name", "简装");
        decorates.add(map3);
        HashMap<String, String> map4 = new HashMap<String, String>();
        map4.put("id", "3");
        map4.put("name", "清水");
        decorates.add(map4);
    }

    /**
     * Modes 0 and 1 require a chosen bound house (addressIndex not -1); the other modes require a
     * non-empty code instead. Both need non-empty name and phone. For example, mode 2 with code ""
     * stays disabled whatever is typed.
     */
    private void check() {
        if (type == 0 || 1 == type) {
            if (-1 == addressIndex || et_name.getText() == null || et_name.getText().length() == 0
                    || et_phone.getText() == null || et_phone.getText().length() == 0) {
                btn_submit.setEnabled(false);
            } else {
                btn_submit.setEnabled(true);
            }
        } else {
            if (code == null || code.length() == 0 || et_name.getText() == null || et_name.getText().length() == 0
                    || et_phone.getText() == null || et_phone.getText().length() == 0) {
                btn_submit.setEnabled(false);
            } else {
                btn_submit.setEnabled(true);
            }
        }
    }

    /**
     * Lists the names of the bound houses; a pick goes through setAddress, which also re-runs
     * check.
     */
    private void showAddressPop(View v) {
        AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setAddress(position);
                pop.dismiss();
            }
        };
        ArrayList<String> strList = new ArrayList<String>();
        for (HashMap<String, String> map : binds) {
            strList.add(map.get("name"));
        }
        // The popup is as wide as the clicked row and drops below it by the pop_top dimension.
        pop = new SpinerPopWindow(this, v.getWidth(), strList, itemClick, true);
        pop.showAsDropDown(v, 0, getResources().getDimensionPixelOffset(R.dimen.pop_top));
    }

    private void showTypePop(View v) {
        AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setTypeIndex(position);
                pop.dismiss();
            }
        };
        ArrayList<String> strList = new ArrayList<String>();
        // Returns silently while types are not loaded yet (getBaseData still pending or failed).
        if (types == null) {
            return;
        }
        for (HashMap<String, String> map : types) {
            strList.add(map.get("name"));
        }
        pop = new SpinerPopWindow(this, v.getWidth(), strList, itemClick);
        pop.showAsDropDown(v, 0, getResources().getDimensionPixelOffset(R.dimen.pop_top));
    }

    private void showUnitPop(View v) {
        AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setUnit(position);
                pop.dismiss();
            }
        };
        ArrayList<String> strList = new ArrayList<String>();
        // Same guard as for types: no popup until units are loaded.
        if (units == null) {
            return;
        }
        for (HashMap<String, String> map : units) {
            strList.add(map.get("name"));
        }
        pop = new SpinerPopWindow(this, v.getWidth(), strList, itemClick);
        pop.showAsDropDown(v, 0, getResources().getDimensionPixelOffset(R.dimen.pop_top));
    }

    private void showDecoratePop(View v) {
        AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setDecorate(position);
                pop.dismiss();
            }
        };
        ArrayList<String> strList = new ArrayList<String>();
        // decorates is always filled by initDecorate in the modes whose decorate row is visible,
        // so no null guard is used here.
        for (HashMap<String, String> map : decorates) {
            strList.add(map.get("name"));
        }
        pop = new SpinerPopWindow(this, v.getWidth(), strList, itemClick);
        pop.showAsDropDown(v, 0, getResources().getDimensionPixelOffset(R.dimen.pop_top));
    }

    /**
     * Unlike the other setters, this one calls check, because the bound house is a required field
     * in modes 0 and 1.
     */
    private void setAddress(int index) {
        addressIndex = index;
        tv_address.setText(binds.get(addressIndex).get("name"));
        check();
    }

    /**
     * Type, unit and decoration are optional filters, so these setters only record the index and
     * update the label without re-running check.
     */
    private void setTypeIndex(int index) {
        tIndex = index;
        tv_type.setText(types.get(tIndex).get("name"));
    }

    private void setUnit(int index) {
        uIndex = index;
        tv_unit.setText(units.get(uIndex).get("name"));
    }

    private void setDecorate(int index) {
        dIndex = index;
        tv_decorate.setText(decorates.get(dIndex).get("name"));
    }

    /**
     * The slot after the last image shows the add icon and gets the click listener. Slots holding
     * a picture lose their listener, so only their delete button responds. With three or more
     * paths, all three slots show pictures and no add slot remains.
     */
    private void showImgs() {
        int size = imgPaths.size();
        if (size == 0) {
            iv_img1.setVisibility(View.VISIBLE);
            iv_img1.setImageResource(R.drawable.ic_addimg);
            iv_img1.setOnClickListener(click);
            iv_img1_del.setVisibility(View.GONE);
            iv_img2.setVisibility(View.GONE);
            iv_img2_del.setVisibility(View.GONE);
            iv_img3.setVisibility(View.GONE);
            iv_img3_del.setVisibility(View.GONE);
        } else if (1 == size) {
            iv_img1.setVisibility(View.VISIBLE);
            // Loads the picture straight from the local file path returned by the picker.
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
        } else if (2 == size) {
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
        } else {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result intent is handled; resultCode is not consulted.
        if (requestCode == REQ_IMG) {
            if (data != null) {
                String path = data.getStringExtra("img");
                if (imgPaths == null) {
                    imgPaths = new ArrayList<String>();
                }
                imgPaths.add(path);
                showImgs();
            }
        } else if (requestCode == REQ_ADDRESS) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // The chosen community id replaces code, and check re-runs because code decides
                // whether submit is enabled in modes 2 and 3.
                code = bundle.getString("id");
                String vName = bundle.getString("name");
                tv_village.setText(vName);
                check();
            }
        }
    }

    /**
     * Requests the house types and units for the member and the current code. The Handler is
     * created on the thread running initView, so handleMessage runs there. Only msg.what == 0 is
     * parsed.
     */
    private void getBaseData() {
        String url = "http://app.server.example/server/sincere2/psp/housedata.jsp?memberid="
                + ApplicationController.getInstance().getUserInfo().getId() + "&cpcode=" + code;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String data = msg.obj.toString();
                    try {
                        JSONObject json = new JSONObject(data);
                        // types is replaced before units is parsed. If "unitlist" is missing, the
                        // exception leaves types filled and units as before; when units was null,
                        // the cache update below is skipped.
                        types = new ArrayList<HashMap<String, String>>();
                        JSONArray array = json.getJSONArray("hstypelist");
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jjson = array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", jjson.getString("hstypeid"));
                            map.put("name", jjson.getString("hstypename"));
                            types.add(map);
                        }
                        units = new ArrayList<HashMap<String, String>>();
                        array = json.getJSONArray("unitlist");
                        len = array.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jjson = array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", jjson.getString("unittypeid"));
                            map.put("name", jjson.getString("unittypename"));
                            units.add(map);
                        }
                    } catch (JSONException e) {

                    }
                }

                // The shared cache is updated only when both lists exist, so other screens never
                // see one list without the other.
                if (types != null && units != null) {
                    ApplicationController.getInstance().hTypes = types;
                    ApplicationController.getInstance().hUnits = units;
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
    }

    /**
     * Builds the GET query by plain concatenation. contact joins name and phone with "|"; for
     * example, name "Li" and phone "138" give contact=Li|138.
     */
    private void submit(String vCode, String hId, String price, String content, String name, String phone) {
        String url = "http://app.server.example/server/sincere2/wuye/tgsave.jsp?memberid="
                + ApplicationController.getInstance().getUserInfo().getId() + "&tradetype=" + type + "&tradeprice=" + price
                + "&desc=" + content + "&contact=" + name + "|" + phone;
        // Modes 0 and 1 send the user's own village id plus the bound house id; modes 2 and 3 send
        // the chosen code and any optional filters.
        if (type == 0 || 1 == type) {
            url += "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId() + "&houseid=" + hId;
        } else {
            url += "&cpcode=" + code;
            // Each filter's id is looked up by its chosen position and appended only when
            // something was picked.
            if (-1 != dIndex) {
                url += "&zhuangxiu=" + decorates.get(dIndex).get("id");
            }
            if (-1 != tIndex) {
                url += "&housetype=" + types.get(tIndex).get("id");
            }
            if (-1 != uIndex) {
                url += "&unittype=" + units.get(uIndex).get("id");
            }
        }
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only msg.what == 0 is parsed here; other message codes are not handled in this
                // method.
                if (msg.what == 0) {
                    String data = msg.obj.toString();
                    try {
                        JSONObject json = new JSONObject(data);
                        // Images need the order id from this reply, which is why the upload
                        // follows the submit rather than running alongside it. Without images, the
                        // activity closes at once. A reply that is not JSON or lacks orderid shows
                        // a toast and leaves the form open for another try.
                        if (imgPaths != null && imgPaths.size() > 0) {
                            upFile(json.getString("orderid"));
                        } else {
                            finish();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(HouseActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    /**
     * Each call creates a new Volley queue backed by MultiPartStack. Both listeners stop it after
     * the single request completes.
     */
    private void upFile(final String id) {
        final RequestQueue mQueue = Volley.newRequestQueue(this, new MultiPartStack());
        Response.Listener<String> mResonseListenerString = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only a successful upload closes the activity after the toast.
                mQueue.stop();
                Toast.makeText(HouseActivity.this, "图片上传成功！", Toast.LENGTH_SHORT).show();
                finish();

            }
        };

        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mQueue.stop();
                // The dialog offers a retry: confirming calls upFile again with the same order id,
                // which builds a fresh queue. Cancelling only closes the dialog and leaves the
                // activity open.
                final SweetAlertDialog dialog = new SweetAlertDialog(HouseActivity.this, SweetAlertDialog.NORMAL_TYPE);
                dialog.setContentText("错误提示");
                dialog.setTitleText("图片上传失败，是否重新上传");
                dialog.setConfirmText("是");
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        upFile(id);
                        dialog.dismiss();
                    }
                });
                dialog.setCancelText("否");
                dialog.show();
            }
        };

        // File parts are keyed img0, img1, and so on, by position in imgPaths.
        final Map<String, File> files = new HashMap<String, File>();
        if (imgPaths != null) {
            for (int i = 0; i < imgPaths.size(); i++) {
                files.put("img" + i, new File(imgPaths.get(i)));
            }
        }
        // Form fields sent with the files: the member id, the order id from submit, and an empty
        // pics value.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("memberid", ApplicationController.getInstance().getUserInfo().getId() + "");
        params.put("orderid", id);
        params.put("pics", "");

        // The anonymous subclass supplies the file and string maps through overrides that
        // MultiPartStringRequest reads to build the multipart body.
        MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(Request.Method.POST,
                "http://app.server.example/server/sincere2/wuye/uploadPic_hs.jsp", mResonseListenerString, mErrorListener) {
            @Override
            public Map<String, File> getFileUploads() {
                return files;
            }

            @Override
            public Map<String, String> getStringUploads() {
                return params;
            }
        };
        // Adding the request to the queue starts the upload; one of the two listeners then handles
        // the result.
        mQueue.add(multiPartRequest);
    }
}
