/*
 * Lists the goods on the order form: a thumbnail loaded by Glide as a bitmap, the goods name, the
 * quantity prefixed with "X" and the price prefixed with "￥". Taps on tv_comment are forwarded to
 * the host's child-click listener.
 */
package com.altenix.xiaoa.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.GetShopShipInfo;

import java.util.List;

public class OrderSubmitGoodAdapter extends BaseQuickAdapter<GetShopShipInfo.GoodsListBean, BaseViewHolder> {

    private boolean is_comment = false;

    public OrderSubmitGoodAdapter(int layoutResId, @Nullable List<GetShopShipInfo.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetShopShipInfo.GoodsListBean item) {
        ImageView iv_goods = helper.getView(R.id.iv_goods);
        Glide.with(mContext)
                .load(Uri.parse(item.getImg().getThumb()))
                .asBitmap()
                .into(iv_goods);

        // For a quantity of 2 and a price of 9.90 the row reads "X2" and "￥9.90".
        helper.setText(R.id.tv_goods_title, item.getGoods_name())
                .setText(R.id.tv_goods_num, "X" + item.getGoods_number())
                .setText(R.id.tv_goods_price, "￥" + item.getGoods_price());
        // Registering the listener does not change tv_comment's visibility, which stays as the
        // layout defines it.
        helper.addOnClickListener(R.id.tv_comment);
    }

    public boolean isIs_comment() {
        return is_comment;
    }

    public void setIs_comment(boolean is_comment) {
        this.is_comment = is_comment;
    }
}
