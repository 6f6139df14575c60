/*
 * Shows a return address taken from the serialized "bean" extra and lets the user copy its contact
 * name, phone number or address to the clipboard. It also submits a courier name and tracking
 * number for the refund whose number arrives in the "sn" extra. initData must run before any
 * click, because onClick reads bean and returnWayBean, which are set there. On submit the address
 * fields, token and refund number are copied into returnWayBean, the courier fields are checked,
 * and the bean is posted as fastjson JSON through Mall with request id 0. onSuccess then closes
 * this screen and RefundDetailsAty.
 */
package com.altenix.xiaoa.ui.mall.refund;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppManger;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.RefundDetailsInfo;
import com.altenix.xiaoa.bean.ReturnWayBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.view.FButton;

import okhttp3.Call;
import okhttp3.Response;

public class ReturnWayAty extends BaseAty {

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.et_express_name)
    EditText etExpressName;
    @Bind(R.id.et_express_no)
    EditText etExpressNo;
    @Bind(R.id.ll_express)
    LinearLayout llExpress;
    @Bind(R.id.fbtn_submit)
    FButton fbtnSubmit;

    /**
     * Request body created once in initData and reused across submit taps. Each tap overwrites
     * every field, so a retry after a failed request sends the latest input.
     */
    ReturnWayBean returnWayBean;
    /**
     * Address passed in by the caller. If the "bean" extra is missing this is null, and initData
     * throws on the first getter.
     */
    RefundDetailsInfo.ReturnWayListBean bean;
    String refund_sn;

    @Override
    public int getLayoutId() {
        return R.layout.return_way_aty;
    }

    @Override
    public void initData() {
        initToolbar(mToolbar, "返回地址");
        returnWayBean = new ReturnWayBean();
        bean = (RefundDetailsInfo.ReturnWayListBean) getIntent().getSerializableExtra("bean");
        refund_sn = getIntent().getStringExtra("sn");
        tvUserName.setText("联系人：" + bean.getRecipients());
        tvUserMobile.setText("联系电话：" + bean.getContact_phone());
        tvAddress.setText(bean.getRecipient_address());
    }

    @Override
    @OnClick({R.id.fbtn_submit, R.id.tv_copy_name, R.id.tv_copy_phone, R.id.tv_copy_address})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_copy_name:
                copy(bean.getRecipients());
                break;
            case R.id.tv_copy_phone:
                copy(bean.getContact_phone());
                break;
            case R.id.tv_copy_address:
                copy(bean.getRecipient_address());
                break;
            case R.id.fbtn_submit:
                // The address fields are set before validation, so they are filled even when an
                // early return below stops the submit. Only the shipping fields depend on the
                // checks.
                returnWayBean.setToken(UserManger.getECToken());
                returnWayBean.setRefund_sn(refund_sn);
                returnWayBean.setRecipient_address(bean.getRecipient_address());
                returnWayBean.setRecipients(bean.getRecipients());
                returnWayBean.setContact_phone(bean.getContact_phone());

                String name = etExpressName.getText().toString();
                String no = etExpressNo.getText().toString();
                // TextUtils.isEmpty rejects only an empty string. Input such as " " passes and is
                // sent unchanged.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入快递名称");
                    return;
                }
                if (TextUtils.isEmpty(no)) {
                    showToast("请输入快递单号");
                    return;
                }
                returnWayBean.setShipping_name(name);
                returnWayBean.setShipping_sn(no);
                // The dialog is shown only after both checks pass, so an early return never leaves
                // it open.
                showLoadingDialog("");
                // Passes this activity as the callback, so the reply comes back to onSuccess with
                // id 0.
                new Mall().returnwayExpress(JSON.toJSONString(returnWayBean), this, 0);
                break;
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int id) {
        switch (id) {
            case 0:
                showToast("提交成功");
                // The refund details screen is closed along with this one, so going back skips it.
                AppManger.getInstance().killActivity(RefundDetailsAty.class);
                finish();
                break;
            // Id 1 is handled exactly like 0, but only id 0 is issued in this file.
            case 1:
                showToast("提交成功");
                AppManger.getInstance().killActivity(RefundDetailsAty.class);
                finish();
                break;
        }
        // The base handling runs after the toast and finish calls above.
        super.onSuccess(result, call, response, id);
    }

    /**
     * Replaces the clipboard content with the given text and confirms it with a toast. The value
     * comes straight from bean, with no check for null or empty.
     */
    private void copy(String str) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(str);
        showToast("复制成功");
    }

    @Override
    public void requestData() {

    }
}
