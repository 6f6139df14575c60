/*
 * Lists a product's properties as name and value pairs, one row per
 * GoodDetailsInfo.PropertiesBean. Both strings are written unchanged into tv_name and tv_value
 * with no formatting or filtering, so the rows follow the data list order.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.GoodDetailsInfo;

import java.util.List;

public class GoodDetailsPropertiesAdapter extends BaseQuickAdapter<GoodDetailsInfo.PropertiesBean, BaseViewHolder> {

    public GoodDetailsPropertiesAdapter(@LayoutRes int layoutResId, @Nullable List<GoodDetailsInfo.PropertiesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailsInfo.PropertiesBean info) {
        helper.setText(R.id.tv_name, info.getName());
        helper.setText(R.id.tv_value, info.getValue());
    }
}
