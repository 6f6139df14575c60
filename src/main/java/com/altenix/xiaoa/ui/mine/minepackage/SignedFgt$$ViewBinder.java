/*
 * Binds SignedFgt's recycler_view, tv_empty and ll_empty fields by id, casting each view it finds
 * to the field's type. No click listeners are set, matching the fragment's empty onClick. unbind
 * nulls the three fields so the fragment stops holding its views.
 */
package com.altenix.xiaoa.ui.mine.minepackage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

public class SignedFgt$$ViewBinder<T extends SignedFgt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
