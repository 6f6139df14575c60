/*
 * Draws tags styled by each item's is_click flag. Flagged tags get the orange rounded background
 * and orange text; the others get the gray background and dark gray text. This adapter only reads
 * the flag, so toggling it and refreshing the list happen elsewhere.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.NeighborhoodInfo;

import java.util.List;

public class ReleaseTagAdapter extends BaseQuickAdapter<NeighborhoodInfo.TagListBean, BaseViewHolder> {
    public ReleaseTagAdapter(int layoutResId, @Nullable List<NeighborhoodInfo.TagListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NeighborhoodInfo.TagListBean item) {
        TextView tvTag = (TextView) helper.getView(R.id.tv_tag);
        // Both branches set the background and the color, so a recycled view never keeps another
        // tag's styling.
        if (item.isIs_click()) {
            tvTag.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_orange_3));
            tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
        } else {
            tvTag.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_gray_3));
            tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_gray));
        }

        helper.setText(R.id.tv_tag, item.getName());
    }
}
