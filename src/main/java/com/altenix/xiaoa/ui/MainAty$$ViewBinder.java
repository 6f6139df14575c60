/*
 * Binds MainAty's view fields to the views found by id under source, and clears them again on
 * unbind. bind looks up each view with findRequiredView, which fails with the quoted field
 * description when the id is absent, then casts it to the field's type through castView. Only
 * tv_finance also gets a click listener, which forwards to target.onClick. unbind nulls the same
 * seven fields so the activity stops holding the views.
 */
package com.altenix.xiaoa.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class MainAty$$ViewBinder<T extends MainAty> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_content, "field 'frameContent'");
    target.frameContent = finder.castView(view, R.id.frame_content, "field 'frameContent'");
    view = finder.findRequiredView(source, R.id.radio_index, "field 'radioIndex'");
    target.radioIndex = finder.castView(view, R.id.radio_index, "field 'radioIndex'");
    view = finder.findRequiredView(source, R.id.radio_rental, "field 'radioRental'");
    target.radioRental = finder.castView(view, R.id.radio_rental, "field 'radioRental'");
    view = finder.findRequiredView(source, R.id.radio_mall, "field 'radioMall'");
    target.radioMall = finder.castView(view, R.id.radio_mall, "field 'radioMall'");
    view = finder.findRequiredView(source, R.id.radio_mine, "field 'radioMine'");
    target.radioMine = finder.castView(view, R.id.radio_mine, "field 'radioMine'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.tv_finance, "field 'tvFinance' and method 'onClick'");
    target.tvFinance = finder.castView(view, R.id.tv_finance, "field 'tvFinance'");
    // The debouncing wrapper drops clicks that arrive in quick succession, so rapid taps on the
    // finance label reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.frameContent = null;
    target.radioIndex = null;
    target.radioRental = null;
    target.radioMall = null;
    target.radioMine = null;
    target.radioGroup = null;
    target.tvFinance = null;
  }
}
