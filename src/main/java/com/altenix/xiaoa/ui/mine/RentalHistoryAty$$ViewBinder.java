/*
 * Fills RentalHistoryAty's title text, toolbar, list and empty-state fields from views found by ID
 * in source, and unbind clears all four. The screen has no click handlers, so no listeners are
 * set.
 */
package com.altenix.xiaoa.ui.mine;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

public class RentalHistoryAty$$ViewBinder<T extends com.altenix.xiaoa.ui.mine.RentalHistoryAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvBarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'"), R.id.tv_bar_title, "field 'tvBarTitle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'"), R.id.m_toolbar, "field 'mToolbar'");
    // The list and empty-state views are required, and a layout missing either ID fails with the
    // quoted field description.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.llEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.recyclerView = null;
    target.llEmpty = null;
  }
}
