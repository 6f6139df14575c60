/*
 * Renders each rent-type option as a tag showing its name. When is_sel is set it gets an orange
 * outline and orange text; otherwise it gets a gray rounded background and black text. The flag is
 * only read here, so a selection change shows only after the flag is updated and the list is
 * redrawn.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.EntrustInfo;

import java.util.List;

public class EntrustRentAdapter extends BaseQuickAdapter<EntrustInfo.RentTypeArrBean, BaseViewHolder> {

    public EntrustRentAdapter(@LayoutRes int layoutResId, @Nullable List<EntrustInfo.RentTypeArrBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntrustInfo.RentTypeArrBean info) {
        TextView tv_content=(TextView)helper.getView(R.id.tv_content);
        tv_content.setText(info.getName());

        // Background and text colour are both reset on every bind, so a recycled tag cannot keep
        // an earlier selection's look.
        if (info.isIs_sel()){
            tv_content.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_orange_line_3));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
        }else{
            tv_content.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_gray_3));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        }
    }
}
