/*
 * Connects SelRefundTypeAty's toolbar, title and two option rows to its layout. bind casts each
 * view into its field. Both rows also get listeners that forward to target.onClick, which picks
 * the refund type from the view id. findRequiredView throws if an id is missing, and its message
 * names the field or method. unbind nulls the four fields but leaves the listeners on the views.
 */
package com.altenix.xiaoa.ui.mall.refund;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class SelRefundTypeAty$$ViewBinder<T extends SelRefundTypeAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    // Each row is both a stored field and a click target, so it is cast and also given a listener.
    view = finder.findRequiredView(source, R.id.ll_refund, "field 'llRefund' and method 'onClick'");
    target.llRefund = finder.castView(view, R.id.ll_refund, "field 'llRefund'");
    // The debouncing wrapper ignores a second tap until it re-enables itself, which keeps rapid
    // taps from starting ApplyRefundAty twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_return_goods, "field 'llReturnGoods' and method 'onClick'");
    target.llReturnGoods = finder.castView(view, R.id.ll_return_goods, "field 'llReturnGoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the references held by the activity are cleared. The views themselves and their
    // listeners are left unchanged.
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.llRefund = null;
    target.llReturnGoods = null;
  }
}
