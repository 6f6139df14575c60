/*
 * Shows each region in the mall city picker as one row of plain text holding its name.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.MallChooseCityBean;

import java.util.List;

public class MallChooseCityAdapter extends BaseQuickAdapter<MallChooseCityBean.RegionsBean, BaseViewHolder> {


    public MallChooseCityAdapter(int layoutResId, @Nullable List<MallChooseCityBean.RegionsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallChooseCityBean.RegionsBean item) {
        // Only the name is bound here. Reacting to a chosen region is left to whoever sets the
        // item click listener.
        helper.setText(R.id.tv_content, item.getName());

    }
}
