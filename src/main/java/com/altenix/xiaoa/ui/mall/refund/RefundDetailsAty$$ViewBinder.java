/*
 * Connects RefundDetailsAty's bound fields and click handler to views in the inflated layout. bind
 * looks up each id in source through finder.findRequiredView, which fails with the quoted
 * description if the id is absent, and then casts the view to the field's type. The four clickable
 * views get listeners that forward to target.onClick, which switches on the view id. unbind drops
 * every field reference, so adding a field there needs both a lookup in bind and a null in unbind.
 */
package com.altenix.xiaoa.ui.mall.refund;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

/**
 * T is bounded by RefundDetailsAty, so the same binder serves that activity and any subclass of
 * it.
 */
public class RefundDetailsAty$$ViewBinder<T extends com.altenix.xiaoa.ui.mall.refund.RefundDetailsAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is assigned to its field before the next
    // lookup overwrites the local.
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_top_status, "field 'tvTopStatus'");
    target.tvTopStatus = finder.castView(view, R.id.tv_top_status, "field 'tvTopStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    // The description names both the field and the method, so a missing-id failure also mentions
    // the click handler that depends on it.
    view = finder.findRequiredView(source, R.id.tv_more_status, "field 'tvMoreStatus' and method 'onClick'");
    target.tvMoreStatus = finder.castView(view, R.id.tv_more_status, "field 'tvMoreStatus'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap does not send the cancel request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_goods, "field 'recyclerGoods'");
    target.recyclerGoods = finder.castView(view, R.id.recycler_goods, "field 'recyclerGoods'");
    view = finder.findRequiredView(source, R.id.tv_good_price, "field 'tvGoodPrice'");
    target.tvGoodPrice = finder.castView(view, R.id.tv_good_price, "field 'tvGoodPrice'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.tv_refund_desc, "field 'tvRefundDesc'");
    target.tvRefundDesc = finder.castView(view, R.id.tv_refund_desc, "field 'tvRefundDesc'");
    // The right button's listener leads to either the cancel request or the return-way chooser,
    // depending on the loaded status.
    view = finder.findRequiredView(source, R.id.tv_btn_right, "field 'tvBtnRight' and method 'onClick'");
    target.tvBtnRight = finder.castView(view, R.id.tv_btn_right, "field 'tvBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The left button goes through the same onClick and sends a cancel only when the status is
    // "agree".
    view = finder.findRequiredView(source, R.id.tv_btn_left, "field 'tvBtnLeft' and method 'onClick'");
    target.tvBtnLeft = finder.castView(view, R.id.tv_btn_left, "field 'tvBtnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_refund_way, "field 'llRefundWay'");
    target.llRefundWay = finder.castView(view, R.id.ll_refund_way, "field 'llRefundWay'");
    view = finder.findRequiredView(source, R.id.tv_return_way, "field 'tvReturnWay'");
    target.tvReturnWay = finder.castView(view, R.id.tv_return_way, "field 'tvReturnWay'");
    view = finder.findRequiredView(source, R.id.tv_addressee, "field 'tvAddressee'");
    target.tvAddressee = finder.castView(view, R.id.tv_addressee, "field 'tvAddressee'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_express_name, "field 'tvExpressName'");
    target.tvExpressName = finder.castView(view, R.id.tv_express_name, "field 'tvExpressName'");
    view = finder.findRequiredView(source, R.id.tv_express_no, "field 'tvExpressNo'");
    target.tvExpressNo = finder.castView(view, R.id.tv_express_no, "field 'tvExpressNo'");
    // The contact view leads to the dialer branch in onClick.
    view = finder.findRequiredView(source, R.id.tv_contact_shop, "field 'tvContactShop' and method 'onClick'");
    target.tvContactShop = finder.castView(view, R.id.tv_contact_shop, "field 'tvContactShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address_name, "field 'tvAddressName'");
    target.tvAddressName = finder.castView(view, R.id.tv_address_name, "field 'tvAddressName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
  }

  /**
   * Only field references are cleared; the listeners set in bind stay on the views. Reading any of
   * these fields after unbind gives null.
   */
  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.tvTopStatus = null;
    target.tvOrderTime = null;
    target.tvMoreStatus = null;
    target.recyclerGoods = null;
    target.tvGoodPrice = null;
    target.tvTotalPrice = null;
    target.tvMsg = null;
    target.tvReason = null;
    target.tvRefundDesc = null;
    target.tvBtnRight = null;
    target.tvBtnLeft = null;
    target.llRefundWay = null;
    target.tvReturnWay = null;
    target.tvAddressee = null;
    target.tvAddress = null;
    target.tvExpressName = null;
    target.tvExpressNo = null;
    target.tvContactShop = null;
    target.tvAddressName = null;
    target.tvPhone = null;
  }
}
