/*
 * Renders the cart as one row per seller, each holding a nested list of that seller's goods driven
 * by ShoppingCartChildAdapter. Taps are forwarded out: a goods row tap goes to
 * onPriceChangeListener with that goods bean, and the quantity buttons go to OnPriceClickListener
 * with the seller group, the position and a type code. After wiring, convert works out whether all
 * of the seller's goods are checked and writes that both to the header icon and back into the
 * bean.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.ShoppingCartBean;

import java.util.List;

public class ShoppingCartAdapter extends BaseQuickAdapter<ShoppingCartBean.CartListBean, BaseViewHolder> {

    /**
     * Receives quantity button taps, with type "1" for the down button and "2" for the up button.
     */
    private OnPriceClickListener listener;
    /**
     * Receives the goods bean of a tapped goods row.
     */
    private onPriceChangeListener changeListener;

    public interface onPriceChangeListener {
        void priceChange(ShoppingCartBean.CartListBean.GoodsListBean cartItem);

    }


    public interface OnPriceClickListener {
        void childClick(ShoppingCartBean.CartListBean cartItem, int position, String type);
    }

    public ShoppingCartAdapter(int layoutResId, @Nullable List<ShoppingCartBean.CartListBean> data, OnPriceClickListener callBack, onPriceChangeListener changeListener) {
        super(layoutResId, data);
        this.listener = callBack;
        this.changeListener = changeListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingCartBean.CartListBean item) {
        ImageView ivSel = (ImageView) helper.getView(R.id.iv_sel);
        helper.setText(R.id.tv_store_name, item.getSeller_name());
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The child adapter is rebuilt on each bind over this seller's goods list. So index i in
        // the listeners below indexes that same list.
        ShoppingCartChildAdapter shoppingCartChildAdapter = new ShoppingCartChildAdapter(R.layout.shopping_cart_child_item, item.getGoods_list());
        recyclerView.setAdapter(shoppingCartChildAdapter);
        shoppingCartChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                changeListener.priceChange(item.getGoods_list().get(i));
            }
        });
        shoppingCartChildAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Only the two buttons the child adapter registers can arrive here; any other id
                // is ignored.
                switch (view.getId()) {
                    case R.id.btn_select_num_down:
                        listener.childClick(item, i, "1");
                        break;
                    case R.id.btn_select_num_up:
                        listener.childClick(item,i, "2");
                        break;
                    default:

                        break;
                }
            }
        });
        // The header counts as selected only if no goods has is_checked "0". The first "0" clears
        // it and stops the loop. For example, the values "1","0","1" leave it unchecked after the
        // second item. With an empty goods list the loop never runs, and ivSel and is_choose keep
        // their earlier state. is_checked must not be null.
        for (int i = 0; i < item.getGoods_list().size(); i++) {
            if (item.getGoods_list().get(i).getIs_checked().equals("0")) {
                ivSel.setSelected(false);
                item.setIs_choose(false);
                break;
            } else {
                ivSel.setSelected(true);
                item.setIs_choose(true);
            }
        }

    }
}
