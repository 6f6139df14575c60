/*
 * Binds ReleaseAty's @Bind fields to the views with matching ids in its layout and sends clicks on
 * the submit button to ReleaseAty.onClick. Each lookup fails with the quoted field description if
 * the layout lacks that id. unbind nulls every field again.
 */
package com.altenix.xiaoa.ui.index.neighborhood;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.view.FButton;

public class ReleaseAty$$ViewBinder<T extends ReleaseAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_pic, "field 'recyclerPic'");
    target.recyclerPic = finder.castView(view, R.id.recycler_pic, "field 'recyclerPic'");
    view = finder.findRequiredView(source, R.id.recycler_tag, "field 'recyclerTag'");
    target.recyclerTag = finder.castView(view, R.id.recycler_tag, "field 'recyclerTag'");
    // Only the submit button gets a click handler; the other views are just stored.
    view = finder.findRequiredView(source, R.id.fbtn_binding_phone, "field 'fbtnBindingPhone' and method 'onClick'");
    target.fbtnBindingPhone = finder.castView(view, R.id.fbtn_binding_phone, "field 'fbtnBindingPhone'");
    // The debouncing listener ignores taps arriving before the previous one has been handled, so a
    // quick double tap validates and uploads once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
  }

  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.recyclerPic = null;
    target.recyclerTag = null;
    target.fbtnBindingPhone = null;
    target.etContent = null;
  }
}
