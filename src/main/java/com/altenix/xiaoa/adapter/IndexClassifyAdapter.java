/*
 * Binds each index button entry to one cell, loading its icon URL into a Fresco image view and
 * showing its name as the service label below it.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.IndexInfo;

import java.util.List;

public class IndexClassifyAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<IndexInfo.BtnListBean, com.chad.library.adapter.base.BaseViewHolder> {


    public IndexClassifyAdapter(int layoutResId, @Nullable List<IndexInfo.BtnListBean> data) {
        super(layoutResId, data);
    }

    /**
     * The base adapter calls this for every row it shows. The layout passed to the constructor
     * must give iv_icon as a SimpleDraweeView, or the cast fails.
     */
    @Override
    protected void convert(BaseViewHolder helper, IndexInfo.BtnListBean item) {

        ((SimpleDraweeView) helper.getView(R.id.iv_icon)).setImageURI(item.getIcon_url());
        helper.setText(R.id.tv_service, item.getName());

    }
}
