/*
 * Binds each product in a goods list: a thumbnail loaded by URI from the nested img object, the
 * goods name and the unformatted shop price string. The img object must be present for the row to
 * bind.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.GoodlistBean;

import java.util.List;

public class GoodListAdapter extends BaseQuickAdapter<GoodlistBean, BaseViewHolder> {
    public GoodListAdapter(@LayoutRes int layoutResId, @Nullable List<GoodlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodlistBean info) {
        ((SimpleDraweeView) helper.getView(R.id.iv_pic)).setImageURI(info.getImg().getThumb());
        helper.setText(R.id.tv_good_name, info.getGoods_name());
        helper.setText(R.id.tv_price, info.getUnformatted_shop_price());
    }
}
