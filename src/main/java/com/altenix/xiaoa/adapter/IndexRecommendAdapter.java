/*
 * Binds shop-owner recommended goods to grid cells, loading the item's image into a Fresco view
 * and showing its title and price text.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.IndexInfo;

import java.util.List;

public class IndexRecommendAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<IndexInfo.ShopOwnerRecommendBean, com.chad.library.adapter.base.BaseViewHolder> {


    public IndexRecommendAdapter(int layoutResId, @Nullable List<IndexInfo.ShopOwnerRecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexInfo.ShopOwnerRecommendBean item) {
        ((SimpleDraweeView) helper.getView(R.id.iv_pic)).setImageURI(item.getImg());
        helper.setText(R.id.tv_good_name, item.getTitle());
        // The price string is shown exactly as the bean holds it, with no currency symbol or
        // formatting added.
        helper.setText(R.id.tv_price, item.getPrice());

    }
}
