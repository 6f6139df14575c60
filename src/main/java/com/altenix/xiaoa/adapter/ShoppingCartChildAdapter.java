/*
 * Binds a goods row inside a seller group: thumbnail, name, price, quantity, attribute text and
 * check mark. The down and up quantity buttons are exposed as child click targets, and
 * ShoppingCartAdapter turns those clicks into childClick calls with type "1" or "2".
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.ShoppingCartBean;

import java.util.List;

public class ShoppingCartChildAdapter extends BaseQuickAdapter<ShoppingCartBean.CartListBean.GoodsListBean, BaseViewHolder> {

    public ShoppingCartChildAdapter(int layoutResId, @Nullable List<ShoppingCartBean.CartListBean.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartBean.CartListBean.GoodsListBean item) {
        SimpleDraweeView sdvPic = (SimpleDraweeView) helper.getView(R.id.iv_pic);
        sdvPic.setImageURI(item.getImg().getThumb());
        helper.setText(R.id.tv_title, item.getGoods_name());
        helper.setText(R.id.tv_price, item.getGoods_price());
        // Appending "" makes the argument a String, so the text overload of setText is used
        // whatever type the getter returns.
        helper.setText(R.id.tv_select_num, item.getGoods_number() + "");
        helper.setText(R.id.tv_attr, item.getAttr());
        ImageView ivChoose = (ImageView) helper.getView(R.id.iv_choose);
        // Only exactly "1" shows as checked; any other value, including "0", shows unchecked.
        // is_checked must not be null.
        if (item.getIs_checked().equals("1")) {
            ivChoose.setSelected(true);
        } else {
            ivChoose.setSelected(false);
        }
        helper.addOnClickListener(R.id.btn_select_num_down).addOnClickListener(R.id.btn_select_num_up);

    }
}
