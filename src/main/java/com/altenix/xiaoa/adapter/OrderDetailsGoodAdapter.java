/*
 * Shows the goods of an order detail: thumbnail, name, quantity as "X" plus the count, and the
 * formatted price. A comment button appears only for goods not yet commented on, and only after
 * the host has enabled is_comment. Its taps reach the host's child-click listener.
 */
package com.altenix.xiaoa.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.OrderDetailsInfo;

import java.util.List;

public class OrderDetailsGoodAdapter extends BaseQuickAdapter<OrderDetailsInfo.GoodsListBean, BaseViewHolder> {

    /**
     * Off by default. A change affects rows only when they are next bound, so the list must be
     * refreshed after setting it.
     */
    private boolean is_comment = false;

    public OrderDetailsGoodAdapter(int layoutResId, @Nullable List<OrderDetailsInfo.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsInfo.GoodsListBean item) {
        ImageView iv_goods = helper.getView(R.id.iv_goods);
        TextView tv_comment = helper.getView(R.id.tv_comment);
        // For example, is_commented "0" with is_comment true shows the button, while "1", or
        // is_comment false, hides it; is_commented must be non-null.
        if (item.getIs_commented().equals("0") && is_comment) {
            tv_comment.setVisibility(View.VISIBLE);
        } else {
            tv_comment.setVisibility(View.GONE);
        }

        Glide.with(mContext)
                .load(Uri.parse(item.getImg().getThumb()))
                .asBitmap()
                .into(iv_goods);

        helper.setText(R.id.tv_goods_title, item.getName())
                .setText(R.id.tv_goods_num, "X" + item.getGoods_number())
                .setText(R.id.tv_goods_price, item.getFormated_shop_price());
        helper.addOnClickListener(R.id.tv_comment);
    }

    public boolean isIs_comment() {
        return is_comment;
    }

    public void setIs_comment(boolean is_comment) {
        this.is_comment = is_comment;
    }
}
