/*
 * Lists the goods rows of a MySelfInfo. The thumbnail is loaded with Glide, and the name, quantity
 * and price are filled in one chained setText sequence. Taps on the comment view go to the outer
 * adapter's child-click listener.
 */
package com.altenix.xiaoa.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.MySelfInfo;

import java.util.List;

public class MySelfGoodAdapter extends BaseQuickAdapter<MySelfInfo.GoodsListBean, BaseViewHolder> {

    public MySelfGoodAdapter(int layoutResId, @Nullable List<MySelfInfo.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MySelfInfo.GoodsListBean item) {
        ImageView iv_goods = baseViewHolder.getView(R.id.iv_goods);
        // Parses the thumb URL from the item's image object into a Uri. asBitmap has Glide decode
        // it as a still bitmap into iv_goods.
        Glide.with(mContext).load(Uri.parse(item.getImg().getThumb())).asBitmap().into(iv_goods);


        // A quantity of 2 and a price of 15.00 appear as "X2" and "￥15.00". The values are
        // inserted exactly as the bean returns them.
        baseViewHolder.setText(R.id.tv_goods_title, item.getGoods_name())
                .setText(R.id.tv_goods_num, "X" + item.getGoods_number())
                .setText(R.id.tv_goods_price, "￥" + item.getGoods_price());


        baseViewHolder.addOnClickListener(R.id.tv_comment);
    }
}
