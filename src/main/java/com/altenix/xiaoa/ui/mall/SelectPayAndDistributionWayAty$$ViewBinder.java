/*
 * Connects SelectPayAndDistributionWayAty's bound fields and click method to its views. bind looks
 * up each required id in source, casts the view into the matching field, and on the back and
 * right-hand title views installs a DebouncingOnClickListener that forwards the click to
 * target.onClick, so a rapid double tap is not delivered twice. The other six views are only
 * stored. unbind sets all eight fields back to null. The description strings name the field and
 * method and show up in the error raised when an id is missing.
 */
package com.altenix.xiaoa.ui.mall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class SelectPayAndDistributionWayAty$$ViewBinder<T extends SelectPayAndDistributionWayAty> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so every id listed here must exist in the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_pay, "field 'recyclerPay'");
    target.recyclerPay = finder.castView(view, R.id.recycler_pay, "field 'recyclerPay'");
    view = finder.findRequiredView(source, R.id.recycler_ship, "field 'recyclerShip'");
    target.recyclerShip = finder.castView(view, R.id.recycler_ship, "field 'recyclerShip'");
    view = finder.findRequiredView(source, R.id.ll_distribution_way, "field 'llDistributionWay'");
    target.llDistributionWay = finder.castView(view, R.id.ll_distribution_way, "field 'llDistributionWay'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
  }

  /**
   * Clearing the fields drops the activity's references to the views; the listeners stay attached
   * to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvBarTitle = null;
    target.tvRight = null;
    target.recyclerPay = null;
    target.recyclerShip = null;
    target.llDistributionWay = null;
    target.tvTime = null;
    target.llTime = null;
  }
}
