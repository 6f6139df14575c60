/*
 * Binds nearby-place entries to list rows: a cover image loaded through Fresco, a category name, a
 * title, an address with a label prefix, and a distance with a km suffix.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.IndexInfo;

import java.util.List;

public class IndexPeripheryAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<IndexInfo.ProjectAroundListBean, com.chad.library.adapter.base.BaseViewHolder> {


    public IndexPeripheryAdapter(int layoutResId, @Nullable List<IndexInfo.ProjectAroundListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexInfo.ProjectAroundListBean item) {
        ((SimpleDraweeView) helper.getView(R.id.iv_pic)).setImageURI(item.getHome_image());
        helper.setText(R.id.tv_type, item.getCate_name());
        helper.setText(R.id.tv_title, item.getTitle());
        // The address text is shown after a fixed label prefix in the same TextView.
        helper.setText(R.id.tv_address, "地址："+item.getAddress());
        // The distance is appended as given, with no rounding, so a value of 1.25 shows as
        // "1.25km".
        helper.setText(R.id.tv_distance, item.getDistance()+"km");

    }
}
