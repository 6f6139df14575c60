/*
 * Lists payment methods on the order form. The selected one gets an orange outline and orange
 * text; the others get a gray background and black text.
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

public class PayWayAdapter extends BaseQuickAdapter<GetShopShipInfo.PaymentListBean, BaseViewHolder> {

    public PayWayAdapter(int layoutResId, @Nullable List<GetShopShipInfo.PaymentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetShopShipInfo.PaymentListBean item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(item.getPay_name());
        // Each branch sets both background and text color, so a recycled row never keeps the
        // previous method's styling. To move the highlight, the host must update is_sel and
        // rebind.
        if (item.isIs_sel()) {
            tv_content.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_orange_line_3));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
        } else {
            tv_content.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_gray_3));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        }
    }
}
