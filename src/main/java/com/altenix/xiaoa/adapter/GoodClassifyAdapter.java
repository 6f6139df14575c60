/*
 * Draws the top-level category list. Each row shows the category name. The row whose is_choose
 * flag is set gets orange text on white, and the others get black text on the app background
 * colour. This marks the chosen category within the column.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.GoodClassiftBean;

import java.util.List;

public class GoodClassifyAdapter extends BaseQuickAdapter<GoodClassiftBean, BaseViewHolder> {

    public GoodClassifyAdapter(@LayoutRes int layoutResId, @Nullable List<GoodClassiftBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodClassiftBean info) {
        TextView tv_content=(TextView)helper.getView(R.id.tv_content);
        tv_content.setText(info.getName());
        // Both branches reset text and background colours, so a recycled row loses any earlier
        // highlight.
        if (info.isIs_choose()){
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
            tv_content.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }else{
            tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            tv_content.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_bg));
        }
    }
}
