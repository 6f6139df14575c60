/*
 * Fills RentalDetailsAty's title text, toolbar and web view fields from views found by ID in
 * source, and unbind sets the same three fields back to null. No click listeners are attached.
 */
package com.altenix.xiaoa.ui.mine;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

public class RentalDetailsAty$$ViewBinder<T extends com.altenix.xiaoa.ui.mine.RentalDetailsAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required, so a layout that lacks one of these IDs fails with the quoted field
    // name.
    target.tvBarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'"), R.id.tv_bar_title, "field 'tvBarTitle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'"), R.id.m_toolbar, "field 'mToolbar'");
    target.webView = finder.castView(finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.webView = null;
  }
}
