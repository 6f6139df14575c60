/*
 * Lists refund requests, one card per store: store name, a summary line with goods count and
 * refund total, the service status label, and a nested list of goods drawn by GoodsAdapter. Only a
 * request whose status code is "going" offers a button, labelled to withdraw the application. Both
 * button views forward taps to the host's child-click listener.
 */
package com.altenix.xiaoa.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.RefundListBean;

import java.util.List;

public class RefundAdapter extends BaseQuickAdapter<RefundListBean, BaseViewHolder> {

    public RefundAdapter(int layoutResId, @Nullable List<RefundListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundListBean item) {
        helper.setText(R.id.tv_shop_title, item.getStore_name())
                .setText(R.id.tv_all_price, "共" + item.getTotal_goods_number() + "件商品  合计：" + item.getTotal_refund_amount());

        RecyclerView recycler_goods = helper.getView(R.id.recycler_goods);
        // A new nested adapter and layout manager are created on every bind so the inner list
        // always matches this row.
        GoodsAdapter goodsAdapter = new GoodsAdapter(R.layout.mall_order_child_item, item.getGoods_list());
        recycler_goods.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_goods.setAdapter(goodsAdapter);

        TextView tv_order_status = helper.getView(R.id.tv_order_status);
        TextView tv_btn_left = helper.getView(R.id.tv_btn_left);
        TextView tv_btn_right = helper.getView(R.id.tv_btn_right);

        tv_order_status.setText(item.getLabel_service_status());
        // service_status_code must be non-null. The left button is hidden in both branches, and
        // the right one shows "撤销申请" only for "going".
        if (item.getService_status_code().equals("going")) {
            tv_btn_right.setVisibility(View.VISIBLE);
            tv_btn_left.setVisibility(View.GONE);
            tv_btn_right.setText("撤销申请");
        }else {
            tv_btn_right.setVisibility(View.GONE);
            tv_btn_left.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.tv_btn_left).addOnClickListener(R.id.tv_btn_right);


    }

    /**
     * Static, so it holds no reference to the outer adapter; it shows each refunded good's
     * thumbnail, its name, and its quantity prefixed with "X".
     */
    public static class GoodsAdapter extends BaseQuickAdapter<RefundListBean.GoodsListBean, BaseViewHolder> {

        public GoodsAdapter(int layoutResId, @Nullable List<RefundListBean.GoodsListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RefundListBean.GoodsListBean item) {
            ImageView iv_goods = helper.getView(R.id.iv_goods);
            Glide.with(mContext)
                    .load(Uri.parse(item.getImg().getThumb()))
                    .asBitmap()
                    .into(iv_goods);

            helper.setText(R.id.tv_goods_title, item.getName())
                    .setText(R.id.tv_goods_num, "X" + item.getGoods_number());
        }
    }
}
