/*
 * Lets the user choose between a plain refund and a return of goods for an order. initData reads
 * the OrderDetailsInfo "item" extra. A click on either row forwards that item to ApplyRefundAty,
 * with "refund_type" set to "refund" or "return".
 */
package com.altenix.xiaoa.ui.mall.refund;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.OrderDetailsInfo;
import com.altenix.xiaoa.ui.BaseAty;

public class SelRefundTypeAty extends BaseAty {

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.ll_refund)
    LinearLayout llRefund;
    @Bind(R.id.ll_return_goods)
    LinearLayout llReturnGoods;

    /**
     * Order taken from the intent. If the extra is missing this is null, and the null is forwarded
     * unchanged to the next screen.
     */
    OrderDetailsInfo item;


    @Override
    public int getLayoutId() {
        return R.layout.sel_refund_type_aty;
    }

    @Override
    public void initData() {
        initToolbar(mToolbar, "售后类型选择");
        item = (OrderDetailsInfo) getIntent().getSerializableExtra("item");
    }

    @Override
    @OnClick({R.id.ll_refund, R.id.ll_return_goods})
    public void onClick(View view) {
        super.onClick(view);
        // The bundle is built before the switch, so a click with any other id builds it but starts
        // nothing.
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        switch (view.getId()) {
            case R.id.ll_refund:
                bundle.putString("refund_type", "refund");
                startActivity(ApplyRefundAty.class, bundle);
                break;
            case R.id.ll_return_goods:
                bundle.putString("refund_type", "return");
                startActivity(ApplyRefundAty.class, bundle);
                break;
        }
    }

    @Override
    public void requestData() {

    }
}
