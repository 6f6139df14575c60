/*
 * Connects MessageCenterAty's toolbar, bar title and list fields to the views with matching ids in
 * its layout, and clears them again on unbind.
 */
package com.altenix.xiaoa.ui.mine.message;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

public class MessageCenterAty$$ViewBinder<T extends com.altenix.xiaoa.ui.mine.message.MessageCenterAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted field name goes into that error.
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    // castView checks that the found view has the field's type before it is assigned.
    target.mToolbar = (Toolbar) finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views go once the activity unbinds.
    target.mToolbar = null;
    target.tvBarTitle = null;
    target.recyclerView = null;
  }
}
