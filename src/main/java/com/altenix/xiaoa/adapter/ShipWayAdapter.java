/*
 * Shows shipping options as text chips styled by each item's is_sel flag. A selected chip gets an
 * orange outline and orange text; the rest get a gray rounded background and black text. The
 * selection lives in the beans, and this adapter only reflects it on each bind.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.GetShopShipInfo;

import java.util.List;

public class ShipWayAdapter extends BaseQuickAdapter<GetShopShipInfo.ShippingListBean, BaseViewHolder> {

    public ShipWayAdapter(int layoutResId, @Nullable List<GetShopShipInfo.ShippingListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetShopShipInfo.ShippingListBean item) {
        TextView tvContent = (TextView) helper.getView(R.id.tv_content);
        tvContent.setText(item.getShipping_name());
        // Both branches restyle the chip, so a recycled view never keeps the previous option's
        // selected look.
        if (item.isIs_sel()) {
            tvContent.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_orange_line_3));
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
        } else {
            tvContent.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_gray_3));
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        }
    }
}
