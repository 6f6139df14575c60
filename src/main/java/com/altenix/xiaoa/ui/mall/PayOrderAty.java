/*
 * Lets the user choose a payment method for an existing order and pay for it. initData reads the
 * price, order number and preferred pay code from the launching Intent, and requestData loads the
 * payment methods (tag 0). The confirm button either opens a six-digit balance-password keypad or
 * calls toPay directly, and the payOrder response (tag 1) starts Alipay or WeChat, or treats the
 * order as paid. After a third-party payment, isThreedPay makes onResume query the order (tag 2),
 * and the page only closes on "SUCCESS". The tag numbers are the only link between each request
 * and its branch in onSuccess.
 */
package com.altenix.xiaoa.ui.mall;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.AppManger;
import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.PayOrderAdapter;
import com.altenix.xiaoa.alipay.AliPayUtils;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.PaymentInfo;
import com.altenix.xiaoa.bean.WxParams;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.mine.PayPwdAty;
import com.altenix.xiaoa.view.Keyboard;
import com.altenix.xiaoa.view.PayEditText;
import com.altenix.xiaoa.wxapi.WXPay;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the Alipay callback so the outcome of aliPayUtils.pay() arrives in onComplete,
 * onFailure or onProcessing.
 */
public class PayOrderAty extends BaseAty implements AliPayUtils.AliPayCallBack {

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_order_price)
    TextView tvOrderPrice;
    @Bind(R.id.tv_payment_way)
    TextView tvPaymentWay;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private String order_price = "";
    private String order_sn = "";
    /**
     * Code of the selected method; it stays empty until a row is picked or preselected, and both
     * onClick and the tag 1 branch compare against it.
     */
    private String pay_type = "";
    /**
     * Preferred method from the caller, read only by the tag 0 branch to preselect a row.
     */
    private String pay_code = "";


    /**
     * The same list instance is handed to the adapter, so in-place edits here change what the rows
     * show.
     */
    List<PaymentInfo.PaymentBean> list;
    PayOrderAdapter adapter;
    PaymentInfo paymentInfo;

    @Override
    public void initData() {
        list = new ArrayList<>();

        initToolbar(mToolbar, "支付订单");
        order_price = getIntent().getStringExtra("order_price");
        // order_sn is sent with both the payOrder and the orderQuery requests.
        order_sn = getIntent().getStringExtra("order_sn");
        pay_code = getIntent().getStringExtra("pay_code");

        tvOrderPrice.setText("￥" + order_price);


        adapter = new PayOrderAdapter(R.layout.pay_order_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(divider);

        // Single selection: only the tapped row is marked, and every other row is cleared. For
        // example, tapping position 1 of three rows selects row 1, clears rows 0 and 2, and copies
        // row 1's name and code into tvPaymentWay and pay_type.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setIs_sel(true);
                        tvPaymentWay.setText(list.get(i).getPay_name());
                        pay_type = list.get(i).getPay_code();
                    } else {
                        list.get(i).setIs_sel(false);
                    }
                }
                // A full refresh is needed because the old selection may be on any row.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        new Mall().shopPayment(this, 0);
    }


    /**
     * True while a third-party payment may be pending; onResume uses it to decide whether to query
     * the order status.
     */
    boolean isThreedPay = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the user returns from the Alipay or WeChat app, or when a callback below calls
        // onResume; the reply comes back as tag 2.
        if (isThreedPay) {
            //在支付页面返回，要处理支付逻辑
            new Mall().orderQuery(order_sn, this, 2);
        }
    }

    @OnClick(R.id.tv_confirm)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Balance payment needs the pay password. A user without one is sent to PayPwdAty
                // instead of paying.
                if (pay_type.equals("pay_balance")) {
                    //余额支付 要确认密码
                    if (UserManger.getUserInfo().isIs_set_pay_password()) {
                        showPayPwd();
                    } else {
                        showToast("请先设置支付密码");
                        startActivity(PayPwdAty.class, null);
                    }
                } else {
                    showLoadingDialog("");
                    toPay();
                }

                break;
        }

    }

    @Override
    public void onSuccess(String t, Call call, Response response, int tag) {
        switch (tag) {
            case 0:
                // Tag 0: the list of payment methods.
                paymentInfo = AppJsonUtil.getMallObject(t, PaymentInfo.class);
                list.clear();
                list.addAll(paymentInfo.getPayment());

                //过滤掉微信支付
                for (int i = 0; i < list.size(); i++) {
                    String code = list.get(i).getPay_code();
                    if (code.equals("pay_wxpay") || code.equals("pay_wxpay_weapp")) {
                        list.remove(i);
                        i--;
                    }
                }
                // Preselects the row whose code equals the caller's pay_code. If none matches,
                // nothing is selected and pay_type keeps its value.
                if (list.size()>0){
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getPay_code().equals(pay_code)){
                            tvPaymentWay.setText(list.get(i).getPay_name());
                            list.get(i).setIs_sel(true);
                            pay_type = list.get(i).getPay_code();
                        }
                    }
                }
                adapter.setNewData(list);

                break;
            case 1:
                //订单支付
                if (pay_type.equals("pay_alipay")) {
                    String str = AppJsonUtil.getString(t, "order_string");
                    //调起支付宝
                    AliPayUtils aliPayUtils = new AliPayUtils(str, PayOrderAty.this);
                    aliPayUtils.pay();
                    break;

                }

                // WeChat gives no callback here, so the flag is set at once and the result is
                // checked when the activity resumes.
                if (pay_type.equals("pay_wechat_app")) {
                    WxParams params = AppJsonUtil.getObject(t, WxParams.class);

                    //微信支付
                    WXPay wxPay = new WXPay();
                    wxPay.pay(params);
                    isThreedPay = true;
                    break;

                }

                // Any other method, such as balance, counts as paid once the request succeeds: it
                // opens the order list with type "0", closes OrderSubmitAty and finishes.
                isThreedPay = false;
                showToast("支付成功");
                Bundle mBundle = new Bundle();
                mBundle.putString("type", "0");
                startActivity(MallOrderAty.class, mBundle);

                AppManger.getInstance().killActivity(OrderSubmitAty.class);
                finish();
                break;
            case 2:
                // Tag 2: the order query. Only the exact string "SUCCESS" closes the page; any
                // other value clears the flag, shows a failure toast and stays here so the user
                // can pay again.
                String res = AppJsonUtil.getString(t, "pay_result");


                if (res.equals("SUCCESS")) {
                    showToast("支付成功");
                    mBundle = new Bundle();
                    mBundle.putString("type", "0");
                    startActivity(MallOrderAty.class, mBundle);

                    AppManger.getInstance().killActivity(OrderSubmitAty.class);
                    isThreedPay = false;
                    finish();

                } else {
                    isThreedPay = false;
                    showToast("支付失败");
                }
                break;
        }
        // The base class handler runs after every tag.
        super.onSuccess(t, call, response, tag);
    }

    /**
     * 立即支付
     */
    private void toPay() {
        showLoadingDialog("");
        new Mall().payOrder(order_sn, pay_type, pay_password, this, 1);
    }

    /**
     * Setting the flag and calling onResume directly starts the order query at once, so the server
     * decides the result rather than the SDK.
     */
    @Override
    public void onComplete() {
        //支付成功
        isThreedPay = true;
        onResume();

    }

    /**
     * A failure is also confirmed through the order query, not trusted from the callback alone.
     */
    @Override
    public void onFailure() {
        //支付失败
        isThreedPay = true;
        onResume();
    }

    /**
     * Only marks the payment as pending; the status is queried the next time the activity resumes.
     */
    @Override
    public void onProcessing() {
        //支付中 等待
        isThreedPay = true;

    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_order_aty;
    }

    FormBotomDialogBuilder pwd_dialog;
    /**
     * Twelve keys in four rows: positions 0–8 are the digits 1–9, 9 is backspace ("<<"), 10 is "0"
     * and 11 is the done key.
     */
    private static final String[] KEY = {
            "1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            "<<", "0", "完成",
    };
    /**
     * Set only when the done key is pressed with at least six characters entered.
     */
    private String pay_password;

    /**
     * Builds a new bottom dialog with a custom keypad each time confirm is pressed for balance
     * payment.
     */
    private void showPayPwd() {


        pwd_dialog = new FormBotomDialogBuilder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_pay_pwd, null);

        pwd_dialog.setFB_AddCustomView(view);
        pwd_dialog.setCanceledOnTouchOutside(true);
        Keyboard keyboard = (Keyboard) view.findViewById(R.id.keyboard);
        final PayEditText payEditText = (PayEditText) view.findViewById(R.id.pay_edittext);
        keyboard.setKeyboardKeys(KEY);
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String value) {
                // Positions 0–8 and 10 add a digit, 9 deletes one, and 11 submits. For example,
                // pressing done after "1234" shows the incomplete-password toast; after six
                // digits, the text becomes pay_password and toPay runs.
                if (position < 11 && position != 9) {
                    payEditText.add(value);
                } else if (position == 9) {
                    payEditText.remove();
                } else if (position == 11) {
                    if (payEditText.getText().length() < 6) {
                        showToast("请输入完整密码");
                        return;
                    }

                    pay_password = payEditText.getText();
                    toPay();

                }
            }
        });
        // The listener does nothing, so submitting only happens through the done key.
        payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {

            @Override
            public void onInputFinished(String text) {
            }
        });
        pwd_dialog.show();
    }
}
