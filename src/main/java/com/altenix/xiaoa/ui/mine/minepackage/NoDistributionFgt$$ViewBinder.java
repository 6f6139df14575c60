/*
 * Binds NoDistributionFgt's recycler, empty views and tv_property button by id, each one required
 * in the source. The button's clicks go through a debouncing listener to the fragment's onClick.
 * unbind sets the four fields back to null.
 */
package com.altenix.xiaoa.ui.mine.minepackage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class NoDistributionFgt$$ViewBinder<T extends NoDistributionFgt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_property, "field 'tvProperty' and method 'onClick'");
    target.tvProperty = finder.castView(view, R.id.tv_property, "field 'tvProperty'");
    // Rapid repeat taps are filtered before reaching onClick, which would otherwise build the
    // selection and open the next screen again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this runs the fields are null, so the fragment must not touch these views later.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.tvProperty = null;
  }
}
