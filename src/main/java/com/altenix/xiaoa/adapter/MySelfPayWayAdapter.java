/*
 * Shows payment methods as selectable chips, each displaying its pay name. The item's is_sel flag
 * alone decides the style: orange outlined background with orange text, or gray rounded background
 * with black text. The adapter never changes is_sel itself, so selecting a method means updating
 * the flags on the items and rebinding the rows.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.MySelfInfo;

import java.util.List;

public class MySelfPayWayAdapter extends BaseQuickAdapter<MySelfInfo.PaymentListBean, BaseViewHolder> {

    public MySelfPayWayAdapter(int layoutResId, @Nullable List<MySelfInfo.PaymentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MySelfInfo.PaymentListBean item) {
        TextView tv_content = baseViewHolder.getView(R.id.tv_content);
        tv_content.setText(item.getPay_name());
        // Both branches set the background and the text colour, so a recycled chip never keeps
        // another row's highlight.
        if (item.isIs_sel()) {
            tv_content.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_orange_line_3));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
        } else {
            tv_content.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_gray_3));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        }
    }
}
