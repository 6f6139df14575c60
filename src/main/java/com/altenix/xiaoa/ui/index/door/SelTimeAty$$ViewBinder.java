/*
 * Binds SelTimeAty's title, toolbar and recycler view fields to their layout views by id. The
 * screen has no annotated click handlers, so no listeners are set here. unbind clears the three
 * fields.
 */
package com.altenix.xiaoa.ui.index.door;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

public class SelTimeAty$$ViewBinder<T extends com.altenix.xiaoa.ui.index.door.SelTimeAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvBarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'"), R.id.tv_bar_title, "field 'tvBarTitle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'"), R.id.m_toolbar, "field 'mToolbar'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.recyclerView = null;
  }
}
