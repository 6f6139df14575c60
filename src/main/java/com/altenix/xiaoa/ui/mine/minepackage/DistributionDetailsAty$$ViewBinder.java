/*
 * Binds the detail screen's views for ButterKnife. bind looks up each view by id in the source,
 * casts it to the field's type and stores it on the target activity. It also wires the confirm
 * button's clicks to the activity's onClick. unbind clears the same fields, so the activity keeps
 * no view references after it. findRequiredView fails when an id is absent from the source, so
 * every id listed here must exist in the bound layout.
 */
package com.altenix.xiaoa.ui.mine.minepackage;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class DistributionDetailsAty$$ViewBinder<T extends DistributionDetailsAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // The description names both the field and the onClick method, so an error for a missing
    // tv_property reports both uses.
    view = finder.findRequiredView(source, R.id.tv_property, "field 'tvProperty' and method 'onClick'");
    target.tvProperty = finder.castView(view, R.id.tv_property, "field 'tvProperty'");
    // Rapid repeat taps are filtered before reaching onClick, which would otherwise send another
    // confirm request for each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_take_type, "field 'tvTakeType'");
    target.tvTakeType = finder.castView(view, R.id.tv_take_type, "field 'tvTakeType'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_room_name, "field 'tvRoomName'");
    target.tvRoomName = finder.castView(view, R.id.tv_room_name, "field 'tvRoomName'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.recyclerView = null;
    target.tvProperty = null;
    target.tvTakeType = null;
    target.tvBarTitle = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.tvRoomName = null;
  }
}
