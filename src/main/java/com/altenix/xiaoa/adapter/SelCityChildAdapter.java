/*
 * Binds one city name per row inside a SelCityAdapter group. SelCityAdapter attaches the click
 * listener and maps the tapped position back to the city's id and name.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.SelCityBean;

import java.util.List;

public class SelCityChildAdapter extends BaseQuickAdapter<SelCityBean.CityBean, BaseViewHolder> {

    public SelCityChildAdapter(int layoutResId, @Nullable List<SelCityBean.CityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelCityBean.CityBean item) {
        helper.setText(R.id.tv_content,item.getCity_name());
    }
}
