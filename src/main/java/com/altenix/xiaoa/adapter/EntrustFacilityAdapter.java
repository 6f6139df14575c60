/*
 * Renders each matching-facility option as a selectable tag showing its name. The is_sel flag
 * picks an orange outline with orange text when set, and a gray rounded background with black text
 * otherwise. This adapter only reads the flag and never changes it, so a new look needs the flag
 * changed and the list refreshed.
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

public class EntrustFacilityAdapter extends BaseQuickAdapter<EntrustInfo.MatchStrArrBean, BaseViewHolder> {

    public EntrustFacilityAdapter(@LayoutRes int layoutResId, @Nullable List<EntrustInfo.MatchStrArrBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntrustInfo.MatchStrArrBean info) {
        TextView tv_content=(TextView)helper.getView(R.id.tv_content);
        tv_content.setText(info.getName());

        // Both branches set the background and the text colour, so a recycled row never keeps the
        // other state's look.
        if (info.isIs_sel()){
            tv_content.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_orange_line_3));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
        }else{
            tv_content.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_gray_3));
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        }
    }
}
