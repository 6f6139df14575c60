/*
 * Shows each tag entry of NeighborhoodInfo as a row holding only its name in tv_tag; the adapter
 * keeps no state and registers no click handling of its own.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.NeighborhoodInfo;

import java.util.List;

public class NeighborhoodTagAdapter extends BaseQuickAdapter<NeighborhoodInfo.TagListBean, BaseViewHolder> {

    public NeighborhoodTagAdapter(int layoutResId, @Nullable List<NeighborhoodInfo.TagListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NeighborhoodInfo.TagListBean item) {
        helper.setText(R.id.tv_tag, item.getName());
    }
}
