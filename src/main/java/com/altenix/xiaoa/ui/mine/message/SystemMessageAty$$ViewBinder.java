/*
 * Connects SystemMessageAty's toolbar and RecyclerView fields to the views with matching ids, and
 * clears them on unbind.
 */
package com.altenix.xiaoa.ui.mine.message;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

public class SystemMessageAty$$ViewBinder<T extends com.altenix.xiaoa.ui.mine.message.SystemMessageAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required, so a missing id or a wrong type fails binding with the quoted field
    // name in the error.
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's view references.
    target.mToolbar = null;
    target.recyclerView = null;
  }
}
