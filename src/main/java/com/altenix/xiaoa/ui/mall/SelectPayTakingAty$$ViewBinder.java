/*
 * Connects SelectPayTakingAty's bound fields and click method to its views. bind finds each
 * required id in source and casts the view into the matching field. It attaches a
 * DebouncingOnClickListener forwarding to target.onClick on the back, right-hand title and time
 * views, so a rapid repeat tap is not delivered twice. unbind sets all six fields to null.
 */
package com.altenix.xiaoa.ui.mall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class SelectPayTakingAty$$ViewBinder<T extends SelectPayTakingAty> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.ll_distribution_way, "field 'llDistributionWay'");
    target.llDistributionWay = finder.castView(view, R.id.ll_distribution_way, "field 'llDistributionWay'");
    // This listener is what routes taps on the time text into onClick, which opens the pickup time
    // dialog; without it no pickup time could be chosen and save would always stop at the time
    // check.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's view references; the listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvBarTitle = null;
    target.tvRight = null;
    target.recyclerPay = null;
    target.llDistributionWay = null;
    target.tvTime = null;
  }
}
