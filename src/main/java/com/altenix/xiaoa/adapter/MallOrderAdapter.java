/*
 * Renders mall orders as cards. Each card shows the seller, a total line and a nested vertical
 * list of the order's goods, built with InnerGoodsAdapter. It then picks a status label and button
 * texts from three fields checked in a fixed order: pay status first, then shipping status, then
 * whether the first item has been reviewed. Taps on the two action buttons and the shop title are
 * passed as child clicks, so the hosting screen decides what each button does based on the order
 * state.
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
import com.altenix.xiaoa.bean.MallOrderBean;

import java.util.List;

public class MallOrderAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MallOrderBean, BaseViewHolder> {


    public MallOrderAdapter(int layoutResId, @Nullable List<MallOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallOrderBean item) {
        // The summary reads item count and total fee from the bean, for example 2 goods and fee
        // 59.00 gives "共2件商品  合计：￥59.00".
        helper.setText(R.id.tv_shop_title, item.getSeller_name())
                .setText(R.id.tv_all_price, "共" + item.getGoods_number() + "件商品  合计：￥" + item.getTotal_fee());

        RecyclerView rvShop = (RecyclerView) helper.getView(R.id.recycler_goods);
        // A new inner adapter is made on every bind, so the nested list always shows this order's
        // goods, even in a recycled card.
        InnerGoodsAdapter innerGoodsAdapter = new InnerGoodsAdapter(R.layout.mall_order_child_item, item.getGoods_list());
        rvShop.setLayoutManager(new LinearLayoutManager(mContext));
        rvShop.setAdapter(innerGoodsAdapter);

        //设置订单按钮文字
        TextView tvOrderStatus = (TextView) helper.getView(R.id.tv_order_status);
        TextView tvBtnLeft = (TextView) helper.getView(R.id.tv_btn_left);
        TextView tvBtnRight = (TextView) helper.getView(R.id.tv_btn_right);

        // Pay status is tested first, so shipping status only matters for orders that are not "0"
        // here. Inside the unpaid case, order status "2" hides both buttons.
        if (item.getPay_status().equals("0")) {//未付款
            tvBtnLeft.setVisibility(View.GONE);
            tvBtnRight.setVisibility(View.VISIBLE);
            tvBtnLeft.setText("取消订单");
            tvBtnRight.setText("立即付款");
            tvOrderStatus.setText("待付款");
            if (item.getOrder_status().equals("2")) {//已取消订单
                tvBtnLeft.setVisibility(View.GONE);
                tvBtnRight.setVisibility(View.GONE);
            }
        } else if (item.getShipping_status().equals("0") || item.getShipping_status().equals("3")) {//未发货
            tvBtnLeft.setVisibility(View.GONE);
            tvBtnRight.setVisibility(View.VISIBLE);
            tvBtnLeft.setText("退款");
            tvBtnRight.setText("再次购买");
            tvOrderStatus.setText("待发货");
        } else if (item.getShipping_status().equals("1")) {
            tvBtnLeft.setVisibility(View.GONE);
            tvBtnRight.setVisibility(View.VISIBLE);
            tvBtnRight.setText("确认收货");
            tvOrderStatus.setText("待收货");
        } else {//已收货

            // Any other shipping value is treated as received. The review check looks only at the
            // first goods entry, so the list must not be empty here.
            List<MallOrderBean.GoodsListBean> goods_list = item.getGoods_list();
            if (goods_list.get(0).getIs_commented() == 0){
                tvBtnLeft.setVisibility(View.GONE);
                tvBtnRight.setVisibility(View.VISIBLE);
                tvBtnLeft.setText("再次购买");
                tvBtnRight.setText("再次购买");
                tvOrderStatus.setText("待评价");
            }else {
                tvBtnLeft.setVisibility(View.GONE);
                tvBtnRight.setVisibility(View.VISIBLE);
                tvBtnLeft.setText("再次购买");
                tvBtnRight.setText("再次购买");
                tvOrderStatus.setText("已完成");
            }
        }
        // Registered on every bind, so a recycled card keeps its click targets. The listener tells
        // the buttons apart by view id.
        helper
                .addOnClickListener(R.id.tv_btn_left)
                .addOnClickListener(R.id.tv_btn_right)
                .addOnClickListener(R.id.tv_shop_title);
    }

    /**
     * Binds one goods entry inside an order card: thumbnail, name, quantity and formatted price.
     */
    public static class InnerGoodsAdapter extends BaseQuickAdapter<MallOrderBean.GoodsListBean, BaseViewHolder> {
        public InnerGoodsAdapter(int layoutResId, @Nullable List<MallOrderBean.GoodsListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, MallOrderBean.GoodsListBean item) {
            ImageView ivPic = (ImageView) helper.getView(R.id.iv_goods);
            // The thumbnail URL is parsed into a Uri and loaded as a bitmap through Glide into the
            // plain ImageView.
            Glide.with(mContext).load(Uri.parse(item.getImg().getThumb())).asBitmap().into(ivPic);
            helper.setText(R.id.tv_goods_title, item.getName())
                    .setText(R.id.tv_goods_num, "X" + item.getGoods_number())
                    .setText(R.id.tv_goods_price, item.getFormated_shop_price());
        }
    }

}
