/*
 * Connects PeripheyDetailsAty's annotated fields to its layout views and releases them. bind finds
 * each required id in source, casts it to the field type and assigns it on target. The text passed
 * with each lookup names the field in the error raised when the view is absent. tv_phone is the
 * only view given a listener; it forwards to target.onClick, which opens the dialer.
 */
package com.altenix.xiaoa.ui.index;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class PeripheyDetailsAty$$ViewBinder<T extends PeripheyDetailsAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // Debouncing drops repeat taps that come in before the first is handled, so one burst of taps
    // opens one dialer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  /**
   * Clears every bound reference, matching the six assignments in bind.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.tvTitle = null;
    target.webView = null;
    target.tvPhone = null;
    target.tvAddress = null;
  }
}
