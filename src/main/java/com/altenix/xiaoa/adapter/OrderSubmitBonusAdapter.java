/*
 * Shows each coupon on the order form: its amount, the minimum order it needs as "满" amount "使用"
 * (usable once the total reaches that amount), and its validity range as "有效期：" start " - " end.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.GetShopShipInfo;

import java.util.List;

public class OrderSubmitBonusAdapter extends BaseQuickAdapter<GetShopShipInfo.BonusBean, BaseViewHolder> {

    public OrderSubmitBonusAdapter(int layoutResId, @Nullable List<GetShopShipInfo.BonusBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetShopShipInfo.BonusBean item) {
        // The text is built by concatenation, so a null field shows up as the word "null".
        helper.setText(R.id.tv_money, item.getBonus_amount())
                .setText(R.id.tv_full_money, "满" + item.getRequest_amount() + "使用")
                .setText(R.id.tv_time, "有效期：" + item.getFormatted_start_date() + " - " + item.getFormatted_end_date());

    }
}
