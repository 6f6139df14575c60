/*
 * Connects the four view fields of an AddFaceAty to the views with matching ids in its layout, and
 * clears them again on unbind.
 */
package com.altenix.xiaoa.ui.index.door;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.view.FButton;

public class AddFaceAty$$ViewBinder<T extends AddFaceAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails with the quoted field description if the id is
   * absent, and castView converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.fbtn_binding_phone, "field 'fbtnBindingPhone'");
    target.fbtnBindingPhone = finder.castView(view, R.id.fbtn_binding_phone, "field 'fbtnBindingPhone'");
  }

  /**
   * Nulls exactly the fields set in bind; no listeners were attached, so none need removing.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.recyclerView = null;
    target.fbtnBindingPhone = null;
  }
}
