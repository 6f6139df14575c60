/*
 * Connects HouseDetailsAty's annotated fields and click method to views from its layout. bind
 * looks up each id in source through finder, casts the view to the field's type and assigns it to
 * target. The only listener it attaches forwards phone-button clicks to target.onClick. unbind
 * nulls the same sixteen fields after the views are no longer used, so target stops holding them.
 * Each description string, such as "field 'tvBarTitle'", names the member a missing or wrongly
 * typed view was meant for.
 */
package com.altenix.xiaoa.ui.rental;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;
import com.youth.banner.Banner;

public class HouseDetailsAty$$ViewBinder<T extends HouseDetailsAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here must exist in source; findRequiredView does not return a missing view, so bind
   * cannot complete without it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a scratch holder for each lookup before the cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    // Id tv_amount fills the field spelled tvAmout, matching the declaration in HouseDetailsAty.
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmout'");
    target.tvAmout = finder.castView(view, R.id.tv_amount, "field 'tvAmout'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_apartment, "field 'tvApartment'");
    target.tvApartment = finder.castView(view, R.id.tv_apartment, "field 'tvApartment'");
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'tvFloor'");
    target.tvFloor = finder.castView(view, R.id.tv_floor, "field 'tvFloor'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName'");
    target.tvProjectName = finder.castView(view, R.id.tv_project_name, "field 'tvProjectName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_type_desc, "field 'tvTypeDesc'");
    target.tvTypeDesc = finder.castView(view, R.id.tv_type_desc, "field 'tvTypeDesc'");
    view = finder.findRequiredView(source, R.id.tv_pay_desc, "field 'tvPayDesc'");
    target.tvPayDesc = finder.castView(view, R.id.tv_pay_desc, "field 'tvPayDesc'");
    view = finder.findRequiredView(source, R.id.tv_matching, "field 'tvMatching'");
    target.tvMatching = finder.castView(view, R.id.tv_matching, "field 'tvMatching'");
    // Only fbtn_phone is looked up for a click; the debouncing listener filters out rapid repeat
    // clicks before calling target.onClick.
    view = finder.findRequiredView(source, R.id.fbtn_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears only the view fields; the click listener set on fbtn_phone in bind is left in place.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.banner = null;
    target.recyclerView = null;
    target.tvMessage = null;
    target.tvAmout = null;
    target.tvTime = null;
    target.tvApartment = null;
    target.tvFloor = null;
    target.tvArea = null;
    target.tvProjectName = null;
    target.tvType = null;
    target.tvPayType = null;
    target.tvTypeDesc = null;
    target.tvPayDesc = null;
    target.tvMatching = null;
  }
}
