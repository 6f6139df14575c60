/*
 * Shows the values of one product specification as chips styled by each value's is_choose flag. A
 * chosen value gets an orange outline and orange text; the others get gray and black. Choosing a
 * value and refreshing the list are done elsewhere.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.GoodDetailsInfo;

import java.util.List;

public class SpecificationsChildAdapter extends BaseQuickAdapter<GoodDetailsInfo.SpecificationBean.ValueBean, BaseViewHolder> {

    public SpecificationsChildAdapter(int layoutResId, @Nullable List<GoodDetailsInfo.SpecificationBean.ValueBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailsInfo.SpecificationBean.ValueBean item) {
        TextView tvContent = (TextView) helper.getView(R.id.tv_content);
        tvContent.setText(item.getLabel());
        // The flag is read separately for each value, so several chips can look chosen if several
        // flags are true. Both branches restyle the chip because views are recycled.
        if (item.isIs_choose()) {
            tvContent.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_orange_line_3));
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
        } else {
            tvContent.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_gray_3));
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        }
    }
}
