/*
 * Binds RefundLogAty's title, toolbar and recycler view by id through the finder, failing with the
 * field description if an id is absent. No listeners are set because that activity declares no
 * click handler.
 */
package com.altenix.xiaoa.ui.mall.refund;

import android.view.View;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

public class RefundLogAty$$ViewBinder<T extends com.altenix.xiaoa.ui.mall.refund.RefundLogAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Clears the three field references.
   */
  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.recyclerView = null;
  }
}
