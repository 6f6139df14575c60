/*
 * Shows related products beside a product's details: a thumbnail image, the goods name and the
 * price.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.GoodDetailsInfo;

import java.util.List;

public class GoodDetailsRelatedAdapter extends BaseQuickAdapter<GoodDetailsInfo.RelatedGoodsBean, BaseViewHolder> {

    public GoodDetailsRelatedAdapter(@LayoutRes int layoutResId, @Nullable List<GoodDetailsInfo.RelatedGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailsInfo.RelatedGoodsBean info) {
        ((SimpleDraweeView) helper.getView(R.id.iv_pic)).setImageURI(info.getImg().getThumb());
        helper.setText(R.id.tv_good_name, info.getGoods_name());
        // The unformatted shop price string is shown as received.
        helper.setText(R.id.tv_price, info.getUnformatted_shop_price());
    }
}
