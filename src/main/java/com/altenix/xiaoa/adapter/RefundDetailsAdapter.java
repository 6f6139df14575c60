/*
 * Binds each refunded goods row. It loads the item's thumbnail into the goods image with Glide,
 * fills in the title, quantity and price text, and registers the comment view as a child click
 * target, so taps on it reach the host's item-child listener instead of the row click.
 */
package com.altenix.xiaoa.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.RefundDetailsInfo;

import java.util.List;

public class RefundDetailsAdapter extends BaseQuickAdapter<RefundDetailsInfo.GoodsListBean, BaseViewHolder> {

    public RefundDetailsAdapter(int layoutResId, @Nullable List<RefundDetailsInfo.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundDetailsInfo.GoodsListBean item) {
        ImageView sdvPic = (ImageView) helper.getView(R.id.iv_goods);
        // getImg() must not be null for any item. Its thumb string is parsed into a Uri and loaded
        // as a bitmap.
        Glide.with(mContext).load(Uri.parse(item.getImg().getThumb())).asBitmap().into(sdvPic);
        // The quantity gets an "X" prefix, so a goods number of 3 shows as "X3".
        helper.setText(R.id.tv_goods_title, item.getName())
                .setText(R.id.tv_goods_num, "X" + item.getGoods_number())
                .setText(R.id.tv_goods_price, item.getGoods_price());
        helper.addOnClickListener(R.id.tv_comment);

    }
}
