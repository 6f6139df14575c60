/*
 * Binds goods cards with a thumbnail, name and shop price. The cart icon is registered as a child
 * click target, so adding to the cart is handled apart from tapping the card.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.GoodDetailsInfo;

import java.util.List;

public class ShopGoodAdapter extends BaseQuickAdapter<GoodDetailsInfo, BaseViewHolder> {


    public ShopGoodAdapter(int layoutResId, @Nullable List<GoodDetailsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailsInfo item) {
        SimpleDraweeView sdvPic = (SimpleDraweeView) helper.getView(R.id.iv_pic);
        // getImg() must not be null for every item, because its thumb is read directly.
        sdvPic.setImageURI(item.getImg().getThumb());
        helper.setText(R.id.tv_name, item.getGoods_name())
                .setText(R.id.tv_price, item.getShop_price());
        helper.addOnClickListener(R.id.iv_car);
    }
}
