/*
 * Binds PeripheryAty's annotated view fields to the views in its layout and clears them again.
 * bind looks up each id in source, casts the view and stores it on target. Each lookup's text
 * names the field in the error raised if the view is missing. Only iv_back gets a listener, which
 * routes taps to target.onClick, where they finish the screen.
 */
package com.altenix.xiaoa.ui.index;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class PeripheryAty$$ViewBinder<T extends PeripheryAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Debouncing drops repeat taps that arrive before the first is handled, so back is processed
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tablayout, "field 'tabLayout'");
  }

  /**
   * Drops the view references so target no longer holds them.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivRight = null;
    target.recyclerView = null;
    target.tabLayout = null;
  }
}
