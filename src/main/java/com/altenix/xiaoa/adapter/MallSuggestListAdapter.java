/*
 * Binds each recommended item into a row of the given layout, filling its thumbnail, name and
 * price from the item bean.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.MallSuggestlistBean;

import java.util.List;

/**
 * 商城推荐商品
 */

public class MallSuggestListAdapter extends BaseQuickAdapter<MallSuggestlistBean,BaseViewHolder>{

    /**
     * The layout id and data list are handed straight to BaseQuickAdapter.
     */
    public MallSuggestListAdapter(int layoutResId, @Nullable List<MallSuggestlistBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called for each row with its bean; the layout must contain iv_pic, tv_good_name and tv_price
     * views.
     */
    @Override
    protected void convert(BaseViewHolder helper, MallSuggestlistBean item) {

        ((SimpleDraweeView)helper.getView(R.id.iv_pic)).setImageURI(item.getImg().getThumb());
        helper.setText(R.id.tv_good_name,item.getName());
        helper.setText(R.id.tv_price,item.getShop_price());

    }
}
