/*
 * Fills each delivery row with three strings taken unchanged from DistributionBean: the room name,
 * the name from getSend_name and the acceptance time.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.DistributionBean;

import java.util.List;

public class DistributionAdapter extends BaseQuickAdapter<DistributionBean, BaseViewHolder> {

    public DistributionAdapter(@LayoutRes int layoutResId, @Nullable List<DistributionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistributionBean info) {
        helper.setText(R.id.tv_room_name, info.getRoom_name());
        helper.setText(R.id.tv_accept_name, info.getSend_name());
        helper.setText(R.id.tv_time, info.getAccept_time());
    }
}
