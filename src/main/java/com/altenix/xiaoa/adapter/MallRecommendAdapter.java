/*
 * Binds suggested mall goods to cells, loading the thumbnail of each item's image into a Fresco
 * view and showing its name and shop price.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.MallSuggestlistBean;

import java.util.List;

public class MallRecommendAdapter extends BaseQuickAdapter<MallSuggestlistBean, BaseViewHolder> {


    public MallRecommendAdapter(int layoutResId, @Nullable List<MallSuggestlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallSuggestlistBean item) {
        ((SimpleDraweeView) helper.getView(R.id.iv_pic)).setImageURI(item.getImg().getThumb());
        helper.setText(R.id.tv_good_name, item.getName());
        helper.setText(R.id.tv_price, item.getShop_price());

    }
}
