/*
 * Shows one after-sales refund request, identified by the "refund_sn" intent extra. initData
 * builds the shared request bean and the goods adapter. requestData posts that bean as JSON to the
 * mall refund-details call with index 0. onSuccess fills the header, goods, amounts and reason,
 * then picks which buttons and return-way panel to show from the status, refund type and return
 * status. Every click branch reads the info field, so clicks rely on the index 0 reply having
 * arrived; a cancel reply (index 1) closes the screen, and the return-way dialog leads on to one
 * of three follow-up screens.
 */
package com.altenix.xiaoa.ui.mall.refund;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppJsonUtil;
import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.RefundDetailsAdapter;
import com.altenix.xiaoa.adapter.StringAdapter1;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.RefundCancelBean;
import com.altenix.xiaoa.bean.RefundDetailsInfo;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售后申请
 */

public class RefundDetailsAty extends BaseAty {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_top_status)
    TextView tvTopStatus;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_more_status)
    TextView tvMoreStatus;
    @Bind(R.id.recycler_goods)
    RecyclerView recyclerGoods;
    @Bind(R.id.tv_good_price)
    TextView tvGoodPrice;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.tv_refund_desc)
    TextView tvRefundDesc;
    @Bind(R.id.tv_btn_right)
    TextView tvBtnRight;
    @Bind(R.id.tv_btn_left)
    TextView tvBtnLeft;
    @Bind(R.id.ll_refund_way)
    LinearLayout llRefundWay;
    @Bind(R.id.tv_return_way)
    TextView tvReturnWay;
    @Bind(R.id.tv_addressee)
    TextView tvAddressee;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_express_name)
    TextView tvExpressName;
    @Bind(R.id.tv_express_no)
    TextView tvExpressNo;
    @Bind(R.id.tv_contact_shop)
    TextView tvContactShop;
    @Bind(R.id.tv_address_name)
    TextView tvAddressName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Serial read from the intent in initData and copied into cancelBean; this field is not read
     * again afterwards.
     */
    private String refund_sn;
    /**
     * Last parsed details reply; it stays null until onSuccess handles index 0, and onClick and
     * the return-way dialog both read it.
     */
    RefundDetailsInfo info;
    List<RefundDetailsInfo.GoodsListBean> goods_list;
    /**
     * Cleared and refilled on each details reply; the dialog builds its rows from info directly.
     */
    List<RefundDetailsInfo.ReturnWayListBean> returnWay_list;
    /**
     * One request body serves both the details request and the cancel request; its token is
     * re-read before each cancel.
     */
    RefundCancelBean cancelBean;
    RefundDetailsAdapter adapter;
    /**
     * Built on the first call to returnway() and reused afterwards, so its rows reflect info as it
     * was when the dialog was first built.
     */
    FormBotomDialogBuilder returnway_dialog;

    @Override
    public void requestData() {
        // cancelBean is serialised here, so it must already hold the token and serial; index 0
        // sends the reply to case 0 of onSuccess.
        showLoadingContent(0, 0);
        new Mall().RefundDetails(JSON.toJSONString(cancelBean), this, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.refund_details_aty;
    }

    @Override
    public void initData() {
        // The lists are created before the adapter so that the adapter holds goods_list, the same
        // instance onSuccess later clears and refills.
        goods_list = new ArrayList<>();
        returnWay_list = new ArrayList<>();
        initToolbar(mToolbar, "申请退款");
        // Nothing checks this extra; if it is absent, refund_sn and the bean's serial are null.
        refund_sn = getIntent().getStringExtra("refund_sn");
        cancelBean = new RefundCancelBean();
        cancelBean.setToken(UserManger.getECToken());
        cancelBean.setRefund_sn(refund_sn);
        adapter = new RefundDetailsAdapter(R.layout.mall_order_child_item, goods_list);
        recyclerGoods.setLayoutManager(new LinearLayoutManager(this));
        recyclerGoods.setAdapter(adapter);
    }

    /**
     * The listed ids match the four views whose listeners the view binder wires to this method.
     */
    @OnClick({R.id.tv_more_status, R.id.tv_btn_right, R.id.tv_btn_left, R.id.tv_contact_shop})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_more_status:
                // The whole details object is passed as a Serializable; the log screen shows its
                // refund_logs list.
                bundle.putSerializable("info", info);
                startActivity(RefundLogAty.class, bundle);
                break;
            case R.id.tv_contact_shop://联系商家
                if (TextUtils.isEmpty(info.getStore_service_phone())) {
                    showToast("暂无卖家电话");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Hyphens are stripped, so "0571-8888" becomes "tel:05718888"; ACTION_DIAL only
                // opens the dialer with the number filled in and places no call.
                Uri data = Uri.parse("tel:" + info.getStore_service_phone().replace("-", ""));
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_btn_right:
                // The right button has two roles, matching the labels onSuccess gives it: for
                // "uncheck" it cancels the request; for "agree" with refund type "return" and
                // return status "unship" it opens the return-way chooser. In any other state it
                // does nothing.
                if (info.getStatus().equals("uncheck")) {//撤销申请
                    showLoadingDialog("");
                    // The token is re-read so the cancel goes out with the current login token
                    // rather than the one stored in initData.
                    cancelBean.setToken(UserManger.getECToken());
                    new Mall().RefundCancel(JSON.toJSONString(cancelBean), this, 1);
                } else if (info.getStatus().equals("agree") && info.getRefund_type().equals("return") && info.getReturn_status().equals("unship")) {//选择还货方式
                    returnway();
                }
                break;
            case R.id.tv_btn_left:
                // The left button only sends the cancel (index 1) when the status is "agree".
                if (info.getStatus().equals("agree")) {
                    cancelBean.setToken(UserManger.getECToken());
                    showLoadingDialog("");
                    new Mall().RefundCancel(JSON.toJSONString(cancelBean), this, 1);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String json, Call call, Response response, int index) {
        // index tells which request answered: 0 is the details reply and 1 is the cancel reply;
        // super.onSuccess runs after either case.
        switch (index) {
            case 0:
                info = AppJsonUtil.getMallObject(json, RefundDetailsInfo.class);
                // The header shows the first entry of refund_logs; if that list is empty, get(0)
                // throws.
                tvTopStatus.setText(info.getRefund_logs().get(0).getLabel_status());
                tvOrderTime.setText(info.getRefund_logs().get(0).getFormatted_action_time());
                tvMsg.setText(info.getRefund_logs().get(0).getLog_description());
                // Clearing and refilling keeps the list instance the adapter was built with;
                // setNewData then redraws the rows.
                goods_list.clear();
                goods_list.addAll(info.getGoods_list());
                adapter.setNewData(goods_list);
                tvGoodPrice.setText(info.getRefund_goods_amount());
                tvTotalPrice.setText(info.getRefund_total_amount());
                tvReason.setText("售后原因：" + info.getReason());
                tvRefundDesc.setText(info.getRefund_desc());
                returnWay_list.clear();
                returnWay_list.addAll(info.getReturn_way_list());

                // Status picks the layout. "uncheck" shows only the right button, labelled "撤销申请".
                // "agree" is handled below. Any other status hides both buttons and the return-way
                // panel.
                if (info.getStatus().equals("uncheck")) {//审核中
                    tvBtnRight.setVisibility(View.VISIBLE);
                    tvBtnLeft.setVisibility(View.GONE);
                    llRefundWay.setVisibility(View.GONE);
                    tvBtnRight.setText("撤销申请");
                } else if (info.getStatus().equals("agree")) {//审核通过
                    tvBtnLeft.setVisibility(View.VISIBLE);
                    tvBtnLeft.setText("撤销申请");
                    // After approval, a "return" refund whose return status is "unship" shows the
                    // right button as "返还方式", which opens the chooser. A return in any other state
                    // shows the panel with the chosen way. Any other refund type hides the right
                    // button.
                    if (info.getRefund_type().equals("return")) {
                        if (info.getReturn_status().equals("unship")) {
                            tvBtnRight.setVisibility(View.VISIBLE);
                            tvBtnRight.setText("返还方式");
                            llRefundWay.setVisibility(View.GONE);
                        } else {
                            llRefundWay.setVisibility(View.VISIBLE);
                            tvBtnRight.setVisibility(View.GONE);
                            // selected_returnway_info holds JSON text; the literal "[]" means
                            // nothing is chosen, so the panel keeps its layout defaults.
                            if (!info.getSelected_returnway_info().equals("[]")) {
                                try {
                                    // A missing key or non-object text throws JSONException; it is
                                    // only printed, and texts already set stay as they are.
                                    JSONObject object = new JSONObject(info.getSelected_returnway_info());
                                    tvReturnWay.setText("退货方式：" + object.getString("return_way_name"));
                                    // return_way_code selects the panel. "home" shows the pickup
                                    // contact, address and time. "express" shows the recipient and
                                    // the shipping name and number. Any other code is treated as a
                                    // store drop-off, with both express rows hidden.
                                    if (object.getString("return_way_code").equals("home")) {//上门取件
                                        tvAddressName.setText("取件地址：");
                                        tvAddressee.setText("联系人：" + object.getString("contact_name"));
                                        tvPhone.setText("联系电话：" + object.getString("contact_phone"));
                                        tvAddress.setText(object.getString("pickup_address"));
                                        tvExpressName.setVisibility(View.GONE);
                                        tvExpressNo.setText("取件时间：" + object.getString("expect_pickup_time"));
                                    } else if (object.getString("return_way_code").equals("express")) {//快递方式
                                        tvAddressee.setText("收件人：" + object.getString("recipients"));
                                        tvPhone.setText("联系方式：" + object.getString("contact_phone"));
                                        tvAddress.setText(object.getString("recipient_address"));
                                        tvExpressName.setText("快递名称：" + object.getString("shipping_name"));
                                        tvExpressNo.setText("快递单号：" + object.getString("shipping_sn"));
                                    } else {//去卖家门店
                                        tvAddressName.setText("店铺地址：");
                                        tvAddressee.setText("店铺名称：" + object.getString("store_name"));
                                        tvPhone.setText("联系方式：" + object.getString("contact_phone"));
                                        tvAddress.setText(object.getString("store_address"));
                                        tvExpressName.setVisibility(View.GONE);
                                        tvExpressNo.setVisibility(View.GONE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        tvBtnRight.setVisibility(View.GONE);
                    }
                } else {
                    tvBtnRight.setVisibility(View.GONE);
                    tvBtnLeft.setVisibility(View.GONE);
                    llRefundWay.setVisibility(View.GONE);
                }
                break;
            case 1:
                // A successful cancel leaves nothing to show, so the screen closes.
                showToast("撤销成功");
                finish();
                break;
        }
        super.onSuccess(json, call, response, index);
    }

    /**
     * Builds the chooser on first use. Its rows are the return-way names in the order of
     * info.getReturn_way_list(), so a clicked position indexes the same list to get the matching
     * bean.
     */
    private void returnway() {
        if (returnway_dialog != null) {
            returnway_dialog.show();
            return;
        }
        returnway_dialog = new FormBotomDialogBuilder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_phone, null);
        returnway_dialog.setFB_AddCustomView(view);
        returnway_dialog.setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < info.getReturn_way_list().size(); i++) {
            stringList.add(info.getReturn_way_list().get(i).getReturn_way_name());
        }
        StringAdapter1 adapter = new StringAdapter1(R.layout.textview_center_layout, stringList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The next screen receives the refund serial and the chosen return-way bean. The
                // code picks the screen: "home" opens RefundTheDoorAty, "express" opens
                // ReturnWayAty, and any other code opens RefundToShopAty. The dialog stays open
                // behind it.
                bundle.putString("sn", info.getRefund_sn());
                bundle.putSerializable("bean", info.getReturn_way_list().get(position));
                if (info.getReturn_way_list().get(position).getReturn_way_code().equals("home")) {//上门取件
                    startActivity(RefundTheDoorAty.class, bundle);
                } else if (info.getReturn_way_list().get(position).getReturn_way_code().equals("express")) {//快递方式
                    startActivity(ReturnWayAty.class, bundle);
                } else {//去卖家门店
                    startActivity(RefundToShopAty.class, bundle);
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the instance is kept so the next click on the right button shows
                // it again without rebuilding it.
                returnway_dialog.dismiss();
            }
        });
        returnway_dialog.show();

    }
}
