/*
 * Shows each ExpectPickupDateBean's date as a chip styled the same way as the payment chips. The
 * item's is_sel flag picks the orange outlined or gray rounded look. Nothing here changes is_sel,
 * so the caller must update the flags and rebind to move the highlight.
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

public class MySelfTimeAdapter extends BaseQuickAdapter<MySelfInfo.ExpectPickupDateBean, BaseViewHolder> {

    public MySelfTimeAdapter(int layoutResId, @Nullable List<MySelfInfo.ExpectPickupDateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MySelfInfo.ExpectPickupDateBean item) {
        TextView tv_content = baseViewHolder.getView(R.id.tv_content);
        tv_content.setText(item.getDate());
        // Both states set the background and the colour, because a reused view would otherwise
        // keep the previous date's highlight.
        if (item.isIs_sel()) {
            tv_content.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_orange_line_3));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
        } else {
            tv_content.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_gray_3));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        }
    }
}
