/*
 * Confirms an order for a single goods item passed in through intent extras. onCreate takes the
 * user id from ApplicationController, requests the default shipping address, and binds the views.
 * The plus and minus buttons change count and recompute the total into tv_all. The address area
 * opens either a new-address or an address-list screen, whose result returns through
 * onActivityResult to showAddress. submit sends count, the displayed total and the chosen address.
 * On success it opens PayActivity with the ids and amount the server returned, then closes this
 * screen.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.AddressModel;
import com.eltador.aplan.activity.entity.GoodsModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class EditOrderActivity extends Activity {

    /**
     * Request code that lets onActivityResult recognise a result from either address screen.
     */
    private final int REQ_ADDRESS = 70010;

    private int userId;
    private GoodsModel goods;
    /**
     * The current shipping address; it is null until a default address or a picker result arrives,
     * and submit refuses to send while it is null.
     */
    private AddressModel address;

    private ImageView btn_left;

    /** 收货地址选择区 */
    private RelativeLayout rl_address;
    /** 无地址提示 */
    private TextView tv_nullcontact;
    /** 联系人显示区 */
    private RelativeLayout rl_contact;
    /** 联系人名称 */
    private TextView tv_name;
    /** 联系电话 */
    private TextView tv_phone;
    /** 联系地址 */
    private TextView tv_address;

    /** 商品主图 */
    private ImageView iv_img;
    /** 商品名称 */
    private TextView tv_gtitle;
    /** 商品价格 */
    private TextView tv_price;
    /** 商品减数量按钮 */
    private ImageButton btn_sub;
    /** 商品增数量按钮 */
    private ImageButton btn_plu;
    /** 商品数量 */
    private TextView tv_count;
    /** 总价 */
    private TextView tv_all;
    /** 提交 */
    private Button btn_submit;

    /**
     * Starts at 1 and never drops below 1, because the minus button only decrements above 1; the
     * plus button has no upper bound.
     */
    private int count = 1;
    /**
     * Holds the one-item total shown before any count change; later totals are written straight
     * into tv_all by refreshAll.
     */
    private float pall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editorder);

        UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();
        userId = userInfo.getId();
        // The request is asynchronous, and Volley delivers responses on the main thread, so the
        // callback runs only after init has bound the views it uses.
        getAddress();
        init();


    }

    private void init() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.suborder);

        btn_left = (ImageView) findViewById(R.id.iv_left);
        btn_left.setOnClickListener(click);

        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        rl_address.setOnClickListener(click);
        tv_nullcontact = (TextView) findViewById(R.id.tv_nullnotic);
        rl_contact = (RelativeLayout) findViewById(R.id.rl_contacts);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);


        Bundle bundle = getIntent().getExtras();
        // The "gPrice" extra must be a numeric string, because both the initial total and
        // refreshAll parse it.
        goods = new GoodsModel(bundle.getInt("gId"), bundle.getString("gTitle"),
                "", bundle.getString("gPrice"), "", bundle.getString("gImg"));

        iv_img = (ImageView) findViewById(R.id.iv_img);
        PageUtil.loadImg(this, goods.getImgUrl(), iv_img);
        tv_gtitle = (TextView) findViewById(R.id.tv_gtitle);
        tv_gtitle.setText(goods.getTitle());
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price.setText("￥" + goods.gettPrice());
        btn_sub = (ImageButton) findViewById(R.id.btn_sub);
        btn_sub.setOnClickListener(click);
        btn_plu = (ImageButton) findViewById(R.id.btn_plu);
        btn_plu.setOnClickListener(click);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_count.setText("" + count);
        // Float.parseFloat throws NumberFormatException on a non-numeric price. A price of "12.50"
        // shows an initial total of "12.5".
        pall = Float.parseFloat(goods.gettPrice());
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_all.setText(pall + "");

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(click);

    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.iv_left:
                    finish();
                    break;
                case R.id.rl_address:
                    Intent intent;
                    // The branch follows the state left by showAddress. With no address,
                    // NewAddressActivity opens with flag 2; otherwise AddressActvity opens with
                    // the user's village id as "vCode". Both report back under REQ_ADDRESS.
                    if (tv_nullcontact.getVisibility() == View.VISIBLE) {
                        intent = new Intent(EditOrderActivity.this, NewAddressActivity.class);
                        intent.putExtra("flag", 2);
                    } else {
                        intent = new Intent(EditOrderActivity.this, AddressActvity.class);
                        intent.putExtra("vCode", ApplicationController.getInstance().getUserInfo().getVillageId());
                    }
                    startActivityForResult(intent, REQ_ADDRESS);
                    break;
                case R.id.btn_sub:
                    if (count > 1) {
                        count--;
                        refreshAll();
                    }
                    break;
                case R.id.btn_plu:
                    count++;
                    refreshAll();
                    break;
                case R.id.btn_submit:
                    submit();
                    break;
            }
        }
    };

    /**
     * Multiplies with BigDecimal built from the price string, so the result keeps the price's
     * decimal places. For example, "19.90" times 3 gives "59.70", since the scale is 2 plus 0.
     */
    private void refreshAll () {
        tv_count.setText(count + "");

        BigDecimal price = new BigDecimal(goods.gettPrice());
        BigDecimal ccount = new BigDecimal(Integer.toString(count));

        // This text is sent as "billmoney" in submit, so the displayed total is exactly the amount
        // the order request carries.
        tv_all.setText(price.multiply(ccount).toPlainString());
    }

    /** 获取收货地址 */
    private void getAddress() {
        String url = "http://app.example/server/sincere/bind/getdefaultaddr.jsp";
        url += "?memberid=" + userId;

        JsonObjectRequest jReq = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                AddressModel address = null;
                // A response without "addrid" means the user has no default address. address stays
                // null, and showAddress shows the empty-address hint.
                if (json.has("addrid")) {
                    try {
                        int aId = json.getInt("addrid"); // 地址ID
                        String addressStr = json.getString("postaddr"); // 收货地址
                        String name = json.getString("postname"); // 收货人
                        String phone = json.getString("posttel"); // 收货人联系方式
                        String code = json.getString("postcode"); // 邮编
                        int proId = json.getInt("prov"); // 收货地址省份id
                        String proName = json.getString("provname"); // 收货地址省份名
                        int cId = json.getInt("city"); // 收货地址城市id
                        String cName = json.getString("cityname"); // 收货地址城市名

                        address = new AddressModel(aId, addressStr, name, code,
                                phone, proId, proName, cId, cName);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse error, address also stays null, so after the alert the
                        // empty-address hint is shown.
                        DialogUtil.showNAlertDialog("error,back msg!", EditOrderActivity.this);
                    }
                }
                showAddress(address);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // A network error shows only an alert and leaves the address views as the layout
                // set them.
                DialogUtil.showNAlertDialog(EditOrderActivity.this);
            }
        });

        PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, jReq);
    }

    /** 显示收货地址 */
    private void showAddress(AddressModel address) {
        // Stores the address for submit. The visibility switched below is what the address click
        // handler and submit check.
        this.address = address;
        if(address != null) {
            rl_contact.setVisibility(View.VISIBLE);
            tv_nullcontact.setVisibility(View.GONE);
            tv_name.setText("联系人:" + address.getName());
            tv_phone.setText("联系电话:" + address.getPhone());
            tv_address.setText("联系地址:" + address.getAddress());
        }else {
            tv_nullcontact.setVisibility(View.VISIBLE);
            rl_contact.setVisibility(View.GONE);
        }
    }

    /** 提交订单 */
    private void submit () {
        // Both checks must pass: the contact panel must be visible and an address must be stored.
        if(rl_contact.getVisibility() == View.GONE || address == null) {
            DialogUtil.showNAlertDialog("请先录入收货地址！", this);
            return;
        }

        String url = "http://app.example/server/sincere/psp/tuanordersub.jsp";
        // The money value is read from tv_all, so it matches whatever total is currently
        // displayed.
        url += "?memberid=" + userId + "&billid=" + goods.getId() + "&billnum=" + count
                + "&billmoney=" + tv_all.getText() + "&addrid=" + address.getId();

        JsonObjectRequest jReq = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                try {
                    int flag = json.getInt("flag");
                    // On flag 0, PayActivity receives payType 1 and the server's "billid",
                    // "billmoney" and "shouidlist". This screen then finishes, so going back from
                    // payment does not return to it. Any other flag shows the server's "err" text.
                    if (flag == 0) {
                        String idList = json.getString("billid");
                        String payAll = json.getString("billmoney");
                        String payStr = json.getString("shouidlist");
                        Intent intent = new Intent(EditOrderActivity.this, PayActivity.class);
                        intent.putExtra("payType", 1);
                        intent.putExtra("payStr", payStr);
                        intent.putExtra("payAll", payAll);
                        intent.putExtra("idList", idList);
                        startActivity(intent);
                        Toast.makeText(EditOrderActivity.this, R.string.s_submit, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(EditOrderActivity.this, json.getString("err"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtil.showNAlertDialog("error,back msg!", EditOrderActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                DialogUtil.showNAlertDialog(EditOrderActivity.this);
            }
        });
        PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, jReq);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only a null data Intent is ignored, as when the user
        // backs out without returning data.
        switch (requestCode) {
            case REQ_ADDRESS:
                if (data == null) {
                    return;
                }
                // 地址界面返回id、name、phone、address
                AddressModel address = new AddressModel(Integer.parseInt(data.getStringExtra("id")), data.getStringExtra("address"),
                        data.getStringExtra("name"), "", data.getStringExtra("phone"), -1, "", -1, "");
                showAddress(address);
                break;
        }
    }


}
