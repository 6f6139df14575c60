/*
 * Connects MallFgt's view fields to the views of its inflated layout by id, using findRequiredView
 * so a missing view fails at bind time with a message naming the field. The search field, location
 * label and category icon all forward their clicks to the fragment's single onClick, which
 * switches on the view id. bind runs from ButterKnife.bind in the fragment's onCreateView and
 * unbind from ButterKnife.unbind in its onDestroyView.
 */
package com.altenix.xiaoa.ui.mall;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

// Generated code from Butter Knife. Do not modify!
public class MallFgt$$ViewBinder<T extends MallFgt> implements ButterKnife.ViewBinder<T> {

  /**
   * Each clickable view is looked up once and used both for the field and for the listener;
   * DebouncingOnClickListener ignores quick repeat clicks, so a double tap does not open a screen
   * twice.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banner = finder.castView(finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
    target.recyclerClassify = finder.castView(finder.findRequiredView(source, R.id.recycler_classify, "field 'recyclerClassify'"), R.id.recycler_classify, "field 'recyclerClassify'");
    target.recyclerShop = finder.castView(finder.findRequiredView(source, R.id.recycler_shop, "field 'recyclerShop'"), R.id.recycler_shop, "field 'recyclerShop'");
    target.recyclerSuggestlist = finder.castView(finder.findRequiredView(source, R.id.recycler_suggestlist, "field 'recyclerSuggestlist'"), R.id.recycler_suggestlist, "field 'recyclerSuggestlist'");
    view = finder.findRequiredView(source, R.id.tv_sel_project, "field 'tvSelProject' and method 'onClick'");
    target.tvSelProject = finder.castView(view, R.id.tv_sel_project, "field 'tvSelProject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Nulls every bound field so the fragment keeps no views after its view is destroyed; any later
   * use of these fields throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.ivRight = null;
    target.banner = null;
    target.recyclerClassify = null;
    target.recyclerShop = null;
    target.recyclerSuggestlist = null;
    target.tvSelProject = null;
    target.scrollView = null;
    target.tvSearch = null;
    target.refreshLayout = null;
  }
}
