/*
 * One string per row, written into the layout's tv_content (textview_layout,
 * textview_center_layout, house_matching_item). StringAdapter is the same shape with an empty
 * convert.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;

import java.util.List;

public class StringAdapter1 extends BaseQuickAdapter<String, BaseViewHolder> {

    public StringAdapter1(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
