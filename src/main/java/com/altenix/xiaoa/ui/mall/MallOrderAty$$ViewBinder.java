/*
 * Assigns MallOrderAty's title, toolbar, tab strip and pager fields from the layout by id, failing
 * at bind time if any of them is missing; no click handlers are bound here.
 */
package com.altenix.xiaoa.ui.mall;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

// Generated code from Butter Knife. Do not modify!
public class MallOrderAty$$ViewBinder<T extends MallOrderAty> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvBarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'"), R.id.tv_bar_title, "field 'tvBarTitle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'"), R.id.m_toolbar, "field 'mToolbar'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
  }

  /**
   * After this the activity's view fields are null and must not be touched.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
