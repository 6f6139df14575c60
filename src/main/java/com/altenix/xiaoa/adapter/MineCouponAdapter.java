/*
 * Renders a coupon row from a MineCouponBean. The amount, scope label, minimum-spend line and
 * validity range are always set first; the item's type then picks one of three visual states. The
 * usable state paints the card background, the divider and all six text views orange and sets a
 * "use now" caption. The used and expired states share the gray background, divider and text
 * colour and differ only in the caption. Because the holder's views are reused, each branch sets
 * every colour and background again rather than relying on layout defaults.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.MineCouponBean;

import java.util.List;

public class MineCouponAdapter extends BaseQuickAdapter<MineCouponBean, BaseViewHolder> {

    public MineCouponAdapter(int layoutResId, @Nullable List<MineCouponBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineCouponBean item) {
        TextView money = baseViewHolder.getView(R.id.tv_money);
        money.setText(item.getType_money());

        TextView type = baseViewHolder.getView(R.id.tv_type);
        // Usebonus type "0" labels the coupon as shop-only. Every other value, not just one
        // specific code, is shown as an all-store coupon.
        if (item.getUsebonus_type().equals("0")) {
            type.setText("店铺优惠券");
        } else {
            type.setText("全场优惠券");
        }

        TextView full_money = baseViewHolder.getView(R.id.tv_full_money);
        // Wraps the minimum amount in the "spend over N yuan" phrasing, so a min_goods_amount of
        // "100" becomes 满100元使用.
        full_money.setText("满" + item.getMin_goods_amount() + "元使用");


        TextView tv_time = baseViewHolder.getView(R.id.tv_time);
        // Joins send_end_date and use_end_date with " - ". Both values are shown exactly as the
        // bean returns them, without parsing or formatting.
        tv_time.setText("有效期：" + item.getSend_end_date() + " - " + item.getUse_end_date());

        LinearLayout linearLayout = baseViewHolder.getView(R.id.ll_content);
        View view = baseViewHolder.getView(R.id.view_line);
        TextView tv_use = baseViewHolder.getView(R.id.tv_use);
        TextView tv_unit = baseViewHolder.getView(R.id.tv_unit);
        // Type "1" is the only usable state. "2" means used, and any other value is drawn as
        // expired, including unexpected codes.
        if (item.getType().equals("1")) {   //可使用
            linearLayout.setBackgroundResource(R.drawable.imgv_coupon_bg);
            view.setBackgroundResource(R.drawable.imgv_coupon_line);
            tv_use.setText("立即使用");
            money.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
            type.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
            full_money.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
            tv_time.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
            tv_use.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
            tv_unit.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
        } else if (item.getType().equals("2")) {   //已使用
            linearLayout.setBackgroundResource(R.drawable.imgv_coupon_bg_gray);
            view.setBackgroundResource(R.drawable.imgv_coupon_line_gray);
            tv_use.setText("已使用");
            money.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            type.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            full_money.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            tv_time.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            tv_use.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            tv_unit.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        } else {   //已过期
            linearLayout.setBackgroundResource(R.drawable.imgv_coupon_bg_gray);
            view.setBackgroundResource(R.drawable.imgv_coupon_line_gray);
            tv_use.setText("已过期");
            money.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            type.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            full_money.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            tv_time.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            tv_use.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
            tv_unit.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        }


    }
}
