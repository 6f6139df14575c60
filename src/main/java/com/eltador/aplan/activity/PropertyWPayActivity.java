/*
 * Lets the user prepay a fee for one of their bound houses and start a WeChat, Alipay-app or
 * Alipay-web payment. In property mode (pId 1), getInfo fetches the monthly amount and the month
 * options into mPay and times, and refreshSE multiplies them into the total shown in tv_all. In
 * other mode (pId -1), the user types the amount into et_all instead. Fields such as id, pId,
 * times, timeIndex, mPay and points are shared state between the click handlers and the network
 * callbacks. On submit, subPay sends the order to the server and hands the returned parameters to
 * PayWX, PayAPP or a WebActivity page.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.pay.PayAPP;
import com.eltador.aplan.pay.PayResult;
import com.eltador.aplan.pay.PayWX;
import com.eltador.aplan.view.SpinerPopWindow;
import com.eltador.aplan.webdata.WebUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single activity holds both fee modes; the two LinearLayouts are swapped by the btn_property
 * and btn_other buttons, and only property mode pulls amounts from the server.
 */
public class PropertyWPayActivity extends Activity {

    /**
     * Bound houses from the application singleton, each map read by its "id" and "name" keys for
     * the address dropdown and for setAddress.
     */
    private ArrayList<HashMap<String, String>> binds;
    /**
     * Rows of {month count, start, end}; it starts as five rows of nulls and is replaced wholesale
     * by the rows getInfo parses, so the dropdown only shows real months after a getInfo reply.
     */
    private String[][] times = new String[5][3];
    private SpinerPopWindow pop;
    /**
     * House id sent as houseid to getInfo and appended after "^" in the pay list; starts from the
     * launching intent and changes in setAddress.
     */
    private String id;
    private String name;
    /**
     * 1 selects the property fee (the total is computed and fetched from the server), -1 selects
     * the other fee (the amount is typed); it is also sent as itemid and as the first field of the
     * pay list.
     */
    private int pId;
    /**
     * The mode button currently shown as selected, so that selectView can clear it when the other
     * one is chosen.
     */
    private Button btn_old;
    // 支付
    private RadioGroup rg_pay;
    private TextView tv_paywx;
    private TextView tv_payweb;
    private TextView tv_payapp;
    // 支付宝
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Monthly amount from the last getInfo reply; refreshSE multiplies it by the chosen month
     * count.
     */
    private float mPay = 0;
    private final int point = 2;// 1元兑换2分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wpay);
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

    private void initView() {
        // The launching intent must carry "id" and "name" extras, since getExtras is read with no
        // null check.
        Bundle bunble = getIntent().getExtras();
        id = bunble.getString("id");
        name = bunble.getString("name");
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.prepay);
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.drawable.btn_back);
        iv_left.setOnClickListener(click);
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);
        RelativeLayout rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        rl_address.setOnClickListener(click);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setText(name);
        RelativeLayout rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        rl_time.setOnClickListener(click);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_other = (Button) findViewById(R.id.btn_other);
        btn_other.setOnClickListener(click);
        btn_property = (Button) findViewById(R.id.btn_property);
        btn_property.setOnClickListener(click);
        tv_m = (TextView) findViewById(R.id.tv_m);
        tv_all = (TextView) findViewById(R.id.tv_all);
        et_all = (EditText) findViewById(R.id.et_all);
        et_all.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the points preview as the amount is typed, e.g. "12.3" gives round(2
                // * 12.3) = 25; empty or unparsable text gives 0.
                String temp = et_all.getText().toString();
                if (null != temp && !temp.isEmpty()) {
                    try {
                        float aPay = Float.parseFloat(temp);
                        points = Math.round(point * aPay);
                    } catch (NumberFormatException e) {
                        points = 0;
                    }
                } else
                    points = 0;
                tv_point.setText(getResources().getString(R.string.getpoint, "" + points));
            }
        });
        ll_other = (LinearLayout) findViewById(R.id.ll_other);
        ll_property = (LinearLayout) findViewById(R.id.ll_property);
        tv_point = (TextView) findViewById(R.id.tv_point);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(click);
        // This runs after every view it touches has been looked up; the click enters property
        // mode, and through selectView it fires the first getInfo for the house taken from the
        // intent.
        btn_property.performClick();
        tv_paywx = (TextView) findViewById(R.id.tv_paywx);
        tv_paywx.setOnClickListener(click);
        tv_payapp = (TextView) findViewById(R.id.tv_payapp);
        tv_payapp.setOnClickListener(click);
        tv_payweb = (TextView) findViewById(R.id.tv_payweb);
        tv_payweb.setOnClickListener(click);
        rg_pay = (RadioGroup) findViewById(R.id.rg_pay);
        // The binds list is only read when the address dropdown is opened, so the list present at
        // that moment is what the user sees.
        binds = ApplicationController.getInstance().getBinds();
    }

    private OnClickListener click = new OnClickListener() {

        @Override
        public void onClick(View v) {
            final int vId = v.getId();
            switch (vId) {
                case R.id.iv_left:
                    finish();
                    break;
                case R.id.rl_address:
                    // Choosing a house goes through setAddress, which updates id and, in property
                    // mode, fetches that house's amounts again.
                    OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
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
                    pop = new SpinerPopWindow(PropertyWPayActivity.this, v.getWidth(), strList, itemClick);
                    pop.showAsDropDown(v, 0, getResources().getDimensionPixelOffset(R.dimen.pop_top));
                    break;
                case R.id.rl_time:
                    OnItemClickListener timeClick = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            setTime(position);
                            pop.dismiss();
                        }
                    };
                    ArrayList<String> timeList = new ArrayList<String>();
                    // Builds one label per row of times, so the popup position matches the index
                    // that setTime receives.
                    int len = times.length;
                    for (int i = 0; i < len; i++) {
                        timeList.add(times[i][0] + "个月");
                    }
                    pop = new SpinerPopWindow(PropertyWPayActivity.this, v.getWidth(), timeList, timeClick);
                    pop.showAsDropDown(v, 0, -10);
                    break;
                case R.id.btn_other:
                    ll_property.setVisibility(View.GONE);
                    ll_other.setVisibility(View.VISIBLE);
                    // Other mode does not fetch anything; selectView skips getInfo when pId is -1.
                    pId = -1;
                    selectView((Button) v);
                    break;
                case R.id.btn_property:
                    ll_property.setVisibility(View.VISIBLE);
                    ll_other.setVisibility(View.GONE);
                    pId = 1;
                    selectView((Button) v);
                    break;
                case R.id.btn_submit:
                    // Clears the shared isTGPay flag on the application singleton before this
                    // activity's own payment request.
                    ApplicationController.getInstance().isTGPay = false;
                    final String temp;
                    // Property mode pays the computed total shown in tv_all, while other mode pays
                    // whatever the user typed.
                    if (1 == pId)
                        temp = tv_all.getText().toString();
                    else
                        temp = et_all.getText().toString();
                    if (null != temp && !temp.isEmpty()) {
                        float aPay = Float.valueOf(Float.parseFloat(temp));
                        // A zero or negative amount is stopped here. Otherwise the checked radio
                        // button picks payFlag 0 (WeChat), 1 (Alipay app) or 2 (anything else,
                        // including none checked). The pay list is built as
                        // pId|start|end|amount^id, e.g. 1|s|e|300.0^12 for row {"3","s","e"},
                        // amount 300.0 and house 12.
                        if (0 >= aPay) {
                            Toast.makeText(PropertyWPayActivity.this, "待支付金额为0，无需支付！", Toast.LENGTH_SHORT).show();
                        } else
                            subPay(rg_pay.getCheckedRadioButtonId() == R.id.rb_paywx ? 0 : (rg_pay.getCheckedRadioButtonId() == R.id.rb_payapp ? 1 : 2), pId + "|" + times[timeIndex][1] + "|" + times[timeIndex][2] + "|" + temp + "^" + id, temp, "" + points);
                    } else
                        Toast.makeText(PropertyWPayActivity.this, "待支付金额不能为空！", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.tv_paywx:
                    rg_pay.check(R.id.rb_paywx);
                    break;
                case R.id.tv_payapp:
                    rg_pay.check(R.id.rb_payapp);
                    break;
                case R.id.tv_payweb:
                    rg_pay.check(R.id.rb_payweb);
                    break;
            }
        }
    };
    public TextView tv_address;
    private TextView tv_all;
    private int timeIndex = 0;
    /**
     * Called from the address popup with the tapped index, which matches binds because the labels
     * were built in the same order.
     */
    private void setAddress(int index) {
        id = binds.get(index).get("id");
        tv_address.setText(binds.get(index).get("name"));
        if (-1 != pId)
            getInfo();
    }

    public TextView tv_time;
    /**
     * Stores the chosen row index, which the submit branch also reads for the start and end
     * fields, then recomputes the total.
     */
    private void setTime(int index) {
        timeIndex = index;
        tv_time.setText(times[index][0] + "个月");
        refreshSE();
    }

    private void refreshSE() {
        // Building BigDecimal from the float's decimal string keeps the product exact. For
        // example, mPay 100.5 and month count "3" give 301.5, and points become round(2 * 301.5) =
        // 603.
        BigDecimal sall = new BigDecimal(Float.toString(mPay));
        BigDecimal spay = new BigDecimal(times[timeIndex][0]);
        float aPay = sall.multiply(spay).floatValue();
        points = Math.round(point * aPay);
        // A total that is not positive is shown as "0.0", which the submit branch then rejects as
        // nothing to pay.
        if (aPay > 0)
            tv_all.setText(aPay + "");
        else
            tv_all.setText("0.0");
        tv_point.setText(getResources().getString(R.string.getpoint, "" + points));
    }

    private TextView tv_m;
    private LinearLayout ll_other;
    private LinearLayout ll_property;
    private EditText et_all;
    private TextView tv_point;
    private int points;
    private Button btn_other;
    private Button btn_property;
    private Button btn_submit;

    /**
     * Marks btn_now as selected and clears the previous button only when the two differ, so
     * tapping the same mode twice leaves the selection unchanged.
     */
    private void selectView(Button btn_now) {
        if (null == btn_old) {
            btn_now.setSelected(true);
            btn_old = btn_now;
        } else {
            if (btn_old.getId() != btn_now.getId()) {
                btn_old.setSelected(false);
                btn_now.setSelected(true);
                btn_old = btn_now;
            }
        }
        // Sits outside the selection check, so even re-tapping the property button fetches the
        // amounts again.
        if (-1 != pId)
            getInfo();
    }

    /**
     * Receives the outcome of the Alipay app payment, since this handler is passed to PayAPP in
     * subPay; SDK_PAY_FLAG carries the result string and SDK_CHECK_FLAG only shows a toast.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity(new Intent(PropertyWPayActivity.this, PropertyPayListActivity.class));
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PropertyWPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(PropertyWPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(PropertyWPayActivity.this, "未安装支付宝钱包，请先安装", Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds the order request and submits it through WebUtil; the reply arrives on the local
     * handler, which starts the chosen payment channel. The payFlag value fixes both the server
     * page and which fields the reply is read for.
     */
    private void subPay(final int payFlag, String payList, String spay, String points) {
        String url = "";
        // WeChat uses its own order page; both Alipay routes share the other one.
        if (payFlag == 0)
            url = "http://app.property.example/server/sincere/wuye/feepay_weixin.jsp";
        else
            url = "http://app.property.example/server/sincere/wuye/feepay.jsp";
        // The member id comes from the logged-in user on the application singleton; spay is the
        // amount string and points is the preview computed earlier.
        url = url + "?memberid="
                + ApplicationController.getInstance().getUserInfo().getId() + "&isyu=1&shouidlist=" + payList + "&ysmoney=" + spay + "&jfval=" + points;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String data = msg.obj.toString();
                    try {
                        JSONObject json = new JSONObject(data);
                        // A flag of 0 means the order was accepted; -1 carries a server message in
                        // "err"; any other value, and any JSON parse failure, shows the generic
                        // submit error.
                        int flag = json.getInt("flag");
                        if (flag == 0) {
                            if (payFlag == 0) {
                                String prepayId = json.getString("prepayid");
                                String nonceStr = json.getString("noncestr");
                                String timeStamp = json.getString("timestamp");
                                String packageValue = json.getString("package");
                                String sign = json.getString("sign");
                                new PayWX(PropertyWPayActivity.this).pay(prepayId, nonceStr, timeStamp, packageValue, sign);
                            } else {
                                String orderCode = json.getString("ordercode");
                                String paymoney = json.getString("paymoney");
                                String paytitle = json.getString("paytitle");
                                String paybody = json.getString("paybody");
                                String notifyurl = json.getString("notifyurl");
                                String backurl = json.getString("backurl");
                                if (1 == payFlag)
                                    new PayAPP(PropertyWPayActivity.this, mHandler).pay(orderCode, paytitle, paybody, paymoney, notifyurl, backurl);
                                else if (2 == payFlag) {
                                    // The web route opens the Alipay page in WebActivity with the
                                    // URL-encoded title, order code and the amount string from
                                    // submit rather than the paymoney field, then closes this
                                    // screen.
                                    Intent intent = new Intent(PropertyWPayActivity.this,
                                            WebActivity.class);
                                    String url = "http://app.property.example/server/alipay/alipayapi.jsp" + "?WIDsubject="
                                            + Uri.encode(paytitle) + "&WIDout_trade_no=" + Uri.encode(orderCode)
                                            + "&WIDtotal_fee=" + Uri.encode(spay);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", "支付宝支付");
                                    intent.putExtra("flag", 0);
                                    startActivity(intent);
                                    Toast.makeText(PropertyWPayActivity.this, R.string.s_submit, Toast.LENGTH_SHORT)
                                            .show();
                                    finish();
                                }
                            }
                        } else if (-1 == flag) {
                            Toast.makeText(PropertyWPayActivity.this, json.getString("err"), Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(PropertyWPayActivity.this, R.string.e_submit, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(PropertyWPayActivity.this, R.string.e_submit, Toast.LENGTH_SHORT)
                                .show();
                    }
                    // Runs after every reply with what 0, whatever the flag, and recomputes tv_all
                    // and points from mPay and the selected months.
                    refreshSE();
                }
            }
        };
        WebUtil.submitReq(PropertyWPayActivity.this, WebUtil.REQ_TYPE_JSON1, url,
                handler, true);
    }

    /**
     * Fetches the monthly amount and the month options for the current house id and fee item; the
     * reply is handled on the main-thread handler, which updates mPay, tv_m and times.
     */
    private void getInfo() {
        String url = "http://app.property.example/server/sincere2/wuye/feeiteminfo.jsp" + "?houseid=" + id + "&itemid=" + pId;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String data = msg.obj.toString();
                    try {
                        JSONObject json = new JSONObject(data);
                        // mPay and tv_m are updated before the month array is read, so a reply
                        // missing "yumonths" still changes the monthly amount but leaves times as
                        // it was.
                        mPay = Float.parseFloat(json.getString("monthys"));
                        tv_m.setText("" + mPay);
                        JSONArray array = json.getJSONArray("yumonths");

                        int len = array.length();
                        // Each row keeps the order monthnum, monthstart, monthend, which
                        // refreshSE, the dropdown and the pay list index as 0, 1 and 2.
                        String[][] newTimes = new String[len][3];
                        for (int i = 0; i < len; i++) {
                            JSONObject jjson = array.getJSONObject(i);
                            newTimes[i] = new String[]{jjson.getString("monthnum"), jjson.getString("monthstart"), jjson.getString("monthend")};
                        }
                        times = newTimes;
                        // Only a non-empty list selects its first row through setTime, which also
                        // resets timeIndex and refreshes the total.
                        if (len > 0)
                            setTime(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        WebUtil.submitReq(PropertyWPayActivity.this, WebUtil.REQ_TYPE_JSON, url,
                handler, true);
    }
}
