/*
 * Lets the user apply for a refund on one mall order. It shows the order's goods and prices,
 * collects a refund reason and a written description, lets the user add up to five photos, and
 * posts the request. The order and the refund type arrive as intent extras, and the order's
 * shipping status decides which set of reasons is requested. Reasons load once, on the first tap
 * of the reason field, and fill a bottom wheel dialog whose choice sets reason_id. Submitting
 * needs both a reason and a description; on success it also closes the refund type picker and the
 * order detail screen.
 */
package com.altenix.xiaoa.ui.mall.refund;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.frame.adapter.GridChoosePhotoAdapter;
import com.android.frame.ui.BasePhotoActivity;
import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.AppManger;
import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.jph.takephoto.model.TResult;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.OrderDetailsGoodAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.OrderDetailsInfo;
import com.altenix.xiaoa.bean.RefundBean;
import com.altenix.xiaoa.bean.RefundReasonBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.mall.MallOrderDetailAty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ApplyRefundAty extends BasePhotoActivity {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_goods)
    RecyclerView recyclerGoods;
    @Bind(R.id.tv_good_price)
    TextView tvGoodPrice;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.et_describe)
    EditText etDescribe;
    @Bind(R.id.recycler_pic)
    RecyclerView recyclerPic;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Order passed in the "item" extra; its goods, prices, shipping status and order id feed both
     * the screen and the request.
     */
    OrderDetailsInfo item;
    OrderDetailsGoodAdapter adapter;

    /**
     * Request body reused for every submit; its fields are overwritten just before it is
     * serialized to JSON.
     */
    RefundBean bean;
    /**
     * Reasons from the server; an empty list means they have not been fetched yet, and that is
     * what a tap on the reason field checks.
     */
    List<RefundReasonBean> reason_list;

    /**
     * Built on first use and then kept, so its wheel holds the reasons present when it was built.
     */
    FormBotomDialogBuilder reason_dialog;
    /**
     * Shipping stage sent with the reasons request: await_ship, shipped or finished, set in
     * initData.
     */
    private String type = "";


    //图片选择
    GridChoosePhotoAdapter choosePhotoAdapter;
    /**
     * Photo URIs shown by the grid; the adapter was given this same list, so adding here and
     * notifying refreshes the grid.
     */
    List<Uri> list;
    List<File> files;
    /**
     * Empty until a reason is picked in the dialog; submit refuses to proceed while it stays
     * empty.
     */
    String reason_id = "";
    String refund_description = "";
    private String refund_type;

    @Override
    public void takeSuccess(TResult result) {
        File file = new File(result.getImage().getCompressPath());
        list.add(Uri.fromFile(file));
        choosePhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void initData() {
        bean = new RefundBean();
        reason_list = new ArrayList<>();
        list = new ArrayList<>();
        files = new ArrayList<>();
        initToolbar(mToolbar, "申请退款");
        //初始化 逻辑
        item = (OrderDetailsInfo) getIntent().getSerializableExtra("item");
        refund_type = getIntent().getStringExtra("refund_type");
        adapter = new OrderDetailsGoodAdapter(R.layout.mall_order_child_item, item.getGoods_list());
        recyclerGoods.setLayoutManager(new LinearLayoutManager(this));
        recyclerGoods.setAdapter(adapter);
        tvGoodPrice.setText("￥" + item.getGoods_amount());
        tvTotalPrice.setText("￥" + item.getTotal_fee());
        // Maps shipping status to a stage: "0" and "3" (being prepared) give await_ship, "1" gives
        // shipped, and any other value gives finished.
        if (item.getShipping_status().equals("0") || item.getShipping_status().equals("3")) {
            //待发货
            type = "await_ship";
        } else if (item.getShipping_status().equals("1")) {
            type = "shipped";
        } else {//已完成
            type = "finished";
        }

        // Three photo cells per row, capped at five photos; the add cell opens the photo source
        // dialog.
        recyclerPic.setLayoutManager(new GridLayoutManager(this, 3));
        choosePhotoAdapter = new GridChoosePhotoAdapter(this, list);
        recyclerPic.setAdapter(choosePhotoAdapter);
        choosePhotoAdapter.setMax_size(5);
        choosePhotoAdapter.setListener(new GridChoosePhotoAdapter.OnChoosePhotoListener() {
            @Override
            public void toChoosePhoto() {
                initPhotoDialog();
            }
        });

    }

    @Override
    public void requestData() {
    }

    @Override
    @OnClick({R.id.tv_reason, R.id.tv_submit})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_reason:
                // The first tap fetches reasons for the current stage as request 0, and the dialog
                // opens from onSuccess; later taps reuse the loaded list.
                if (reason_list.size() == 0) {
                    showLoadingDialog("");
                    new Mall().RefundReasons(UserManger.getECToken(), type, this, 0);
                } else {
                    showReason();
                }
                break;
            case R.id.tv_submit:
                // Read at tap time, so text edited after a failed check is picked up on the next
                // tap.
                refund_description = etDescribe.getText().toString();
                // The reason is checked before the description; TextUtils.isEmpty only rejects
                // null or zero length, so a description of only spaces passes.
                if (TextUtils.isEmpty(reason_id)) {
                    showToast("请选择退款原因");
                } else if (TextUtils.isEmpty(refund_description)) {
                    showToast("请输入问题描述");
                } else {
                    //构造数据
                    bean.setToken(UserManger.getECToken());
                    bean.setOrder_id(item.getOrder_id());
                    bean.setReason_id(reason_id);
                    bean.setRefund_type(refund_type);
                    bean.setRefund_description(refund_description);
                    showLoadingDialog("");
                    new Mall().RefundApply(JSON.toJSONString(bean), this, 1);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String json, Call call, Response response, int requestCode) {
        switch (requestCode) {
            case 0:
                // Replaces rather than appends, so a repeated response cannot duplicate entries.
                reason_list.clear();
                reason_list.addAll(AppJsonUtil.getMallArrayList(json, RefundReasonBean.class));
                showReason();
                break;
            case 1:
                showToast("提交成功");
                // Closes the refund type picker and the order detail screen held by AppManger, so
                // finishing this screen does not return to them.
                AppManger.getInstance().killActivity(SelRefundTypeAty.class);
                AppManger.getInstance().killActivity(MallOrderDetailAty.class);
                finish();
                break;
        }
        super.onSuccess(json, call, response, requestCode);
    }

    private void showReason() {
        if (reason_list.isEmpty()) {
            return;
        }
        // A cached dialog is shown again as it is; its wheel is not rebuilt, so it keeps the
        // reasons it was built with.
        if (reason_dialog != null) {
            reason_dialog.show();
            return;
        }
        reason_dialog = new FormBotomDialogBuilder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_rufund_reason_layout, null);
        reason_dialog.setFB_AddCustomView(view);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        // Non-cyclic, so the wheel stops at the first and last reason instead of wrapping around.
        wheelView.setCyclic(false);
        List<String> wallList = new ArrayList<>();

        for (int i = 0; i < reason_list.size(); i++) {
            wallList.add(reason_list.get(i).getReason_name());
        }

        //配置适配器
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(wallList);
        wheelView.setAdapter(arrayWheelAdapter);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reason_dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_finished).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel rows follow reason_list order because the labels were added in that order;
                // for example, the third row (index 2) takes the name and id of
                // reason_list.get(2).
                tvReason.setText(reason_list.get(wheelView.getCurrentItem()).getReason_name());
                reason_id = reason_list.get(wheelView.getCurrentItem()).getReason_id();
                reason_dialog.dismiss();
            }
        });
        reason_dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.apply_refund_aty;
    }
}
