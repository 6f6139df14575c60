/*
 * Shows the store's name, phone and address for a refund returned to the shop, and confirms that
 * choice with the server. initData reads the return-way bean and refund number from the launching
 * Intent and fills the text views, and the three copy buttons put the matching raw value on the
 * clipboard. Submit sends the refund number with the same store fields as a RefundToShopBean in
 * JSON through Mall.returnwayShop as request 0. Success closes RefundDetailsAty and this screen.
 */
package com.altenix.xiaoa.ui.mall.refund;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppManger;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.RefundDetailsInfo;
import com.altenix.xiaoa.bean.RefundToShopBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.view.FButton;

import okhttp3.Call;
import okhttp3.Response;

public class RefundToShopAty extends BaseAty {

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
    @Bind(R.id.fbtn_submit)
    FButton fbtnSubmit;
    @Bind(R.id.tv_copy_name)
    TextView tvCopyName;
    @Bind(R.id.tv_copy_phone)
    TextView tvCopyPhone;
    @Bind(R.id.tv_copy_address)
    TextView tvCopyAddress;

    @Override
    public int getLayoutId() {
        return R.layout.refund_to_shop_aty;
    }

    @Override
    public void requestData() {

    }

    RefundToShopBean shopBean;
    RefundDetailsInfo.ReturnWayListBean bean;
    String refund_sn;

    @Override
    public void initData() {
        initToolbar(mToolbar, "返还地址");
        bean = (RefundDetailsInfo.ReturnWayListBean) getIntent().getSerializableExtra("bean");
        refund_sn = getIntent().getStringExtra("sn");
        
        // The labels get a prefix for display, but copy and submit use the raw bean values, so the
        // prefixes never reach the clipboard or the request.
        tvUserName.setText("店铺名称：" + bean.getStore_name());
        tvUserMobile.setText("联系电话：" + bean.getStore_service_phone());
        tvAddress.setText(bean.getStore_address());
    }

    @OnClick({R.id.fbtn_submit, R.id.tv_copy_name, R.id.tv_copy_phone, R.id.tv_copy_address})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fbtn_submit:
                // Unlike the pickup screen, nothing is read from the UI here: every field comes
                // from the bean, so there is no input to validate before sending.
                shopBean = new RefundToShopBean();
                shopBean.setToken(UserManger.getECToken());
                shopBean.setRefund_sn(refund_sn);

                shopBean.setStore_name(bean.getStore_name());
                shopBean.setContact_phone(bean.getStore_service_phone());
                shopBean.setStore_address(bean.getStore_address());

                showLoadingDialog("");
                new Mall().returnwayShop(JSON.toJSONString(shopBean), this, 0);
                break;
            case R.id.tv_copy_name:
                copy(bean.getStore_name());
                break;
            case R.id.tv_copy_phone:
                copy(bean.getStore_service_phone());
                break;
            case R.id.tv_copy_address:
                copy(bean.getStore_address());
                break;
        }
    }

    @Override
    public void onSuccess(String s, Call call, Response response, int requestId) {
        switch (requestId) {
            case 0:
                showToast("提交成功");
                // Also closes the details screen, so going back skips it.
                AppManger.getInstance().killActivity(RefundDetailsAty.class);
                finish();
                break;
        }
        super.onSuccess(s, call, response, requestId);
    }

    /**
     * Uses the framework ClipboardManager's setText, which replaces the current clipboard contents
     * with plain text.
     */
    private void copy(String item) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(item);

        showToast("复制成功");
    }
}
