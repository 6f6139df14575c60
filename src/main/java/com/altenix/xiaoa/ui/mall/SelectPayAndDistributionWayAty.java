/*
 * Lets the user pick one payment method and one shipping method from a GetShopShipInfo passed in
 * the launching Intent under "info", and hands the choice back to the caller as an activity
 * result. initData copies the two option lists and removes two pay codes from the payment copy. It
 * then shows each list in a horizontal RecyclerView whose click handler marks exactly one row as
 * selected and stores that row's name, id and, for shipping, its fee in the String fields. The
 * save button checks that both names were stored, puts all five values in a result Intent and
 * finishes with RESULT_OK. Back finishes without setting a result.
 */
package com.altenix.xiaoa.ui.mall;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.PayWayAdapter;
import com.altenix.xiaoa.adapter.ShipWayAdapter;
import com.altenix.xiaoa.bean.GetShopShipInfo;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：[选择支付方式和配送方式]
 */

public class SelectPayAndDistributionWayAty extends BaseAty {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.recycler_pay)
    RecyclerView recyclerPay;
    @Bind(R.id.recycler_ship)
    RecyclerView recyclerShip;
    @Bind(R.id.ll_distribution_way)
    LinearLayout llDistributionWay;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    PayWayAdapter payWayAdapter;
    ShipWayAdapter shipWayAdapter;
    /**
     * Working copies of the lists in info; the adapters render these same list instances, so the
     * removals in initData and the flags set in the click handlers are exactly what is displayed.
     */
    List<GetShopShipInfo.PaymentListBean> pay_list;
    List<GetShopShipInfo.ShippingListBean> ship_list;
    GetShopShipInfo info;

    /**
     * Hold the values of the last clicked rows; they start empty so the save check in onClick can
     * tell that nothing has been picked yet.
     */
    private String format_shipping_fee = "";
    private String ship_name = "";
    private String ship_id = "";
    private String pay_name = "";
    private String pay_id = "";

    @Override
    public int getLayoutId() {
        return R.layout.pay_and_distribution_way_aty;
    }

    @Override
    public void initData() {
        tvBarTitle.setText("选择支付配送方式");
        tvRight.setText("保存");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.text_orange));
        // Both lists are copied into new ArrayLists, so removing entries below leaves info's own
        // lists unchanged.
        info = (GetShopShipInfo) getIntent().getSerializableExtra("info");
        ship_list = new ArrayList<>();
        pay_list = new ArrayList<>();
        ship_list.addAll(info.getShipping_list());
        pay_list.addAll(info.getPayment_list());
        // 去掉微信支付方式
        for (int i = 0; i < pay_list.size(); i++) {
            String payCode = pay_list.get(i).getPay_code();
            if (payCode.equals("pay_wxpay") || payCode.equals("pay_wxpay_weapp")) {
                pay_list.remove(i);
                // Steps back after a removal because the next element has shifted into index i;
                // without it, two matching entries in a row would leave the second one in the
                // list.
                i--;
            }
        }
        payWayAdapter = new PayWayAdapter(R.layout.pay_way_item, pay_list);
        recyclerPay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerPay.setAdapter(payWayAdapter);
        payWayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every row's flag is rewritten, which clears the earlier pick.
                // Clicking position 2 of 4 sets rows 0, 1 and 3 false, sets row 2 true, and stores
                // row 2's name and id.
                for (int i = 0; i < pay_list.size(); i++) {
                    if (position == i) {
                        pay_list.get(i).setIs_sel(true);
                        pay_name = pay_list.get(i).getPay_name();
                        pay_id = pay_list.get(i).getPay_id();
                    } else {
                        pay_list.get(i).setIs_sel(false);
                    }
                }
                // A full refresh is needed because both the newly chosen row and the previously
                // chosen row change.
                adapter.notifyDataSetChanged();
            }
        });
        // Shipping rows reuse the payment item layout; this handler also keeps the row's fee,
        // which is returned under "format_shipping_fee".
        shipWayAdapter = new ShipWayAdapter(R.layout.pay_way_item, ship_list);
        recyclerShip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerShip.setAdapter(shipWayAdapter);
        shipWayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < ship_list.size(); i++) {
                    if (position == i) {
                        ship_list.get(i).setIs_sel(true);
                        ship_name = ship_list.get(i).getShipping_name();
                        ship_id = ship_list.get(i).getShipping_id();
                        format_shipping_fee = ship_list.get(i).getShipping_fee();
                    } else {
                        ship_list.get(i).setIs_sel(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void requestData() {

    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Payment is checked before shipping, so with neither chosen only the payment
                // toast appears; returning here keeps the screen open and sets no result.
                if (TextUtils.isEmpty(pay_name)) {
                    showToast("请选择支付方式");
                    return;
                }
                if (TextUtils.isEmpty(ship_name)) {
                    showToast("请选择配送方式");
                    return;
                }
                // Extra keys the caller reads: the fee, names and ids of the two chosen rows.
                Intent intent = new Intent();
                intent.putExtra("format_shipping_fee", format_shipping_fee);
                intent.putExtra("ship_name", ship_name);
                intent.putExtra("pay_name", pay_name);
                intent.putExtra("ship_id", ship_id);
                intent.putExtra("pay_id", pay_id);
                // The result is set before finish so that it reaches the caller.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
