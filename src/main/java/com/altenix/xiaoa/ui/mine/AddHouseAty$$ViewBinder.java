/*
 * Wires AddHouseAty's annotated fields to the views in its layout by id. Each lookup uses
 * ButterKnife's findRequiredView, which fails if the view is missing, and castView, which fails if
 * the view has the wrong type. The five clickable views (submit button, city, project, building
 * and room rows) all send clicks to the activity's single onClick through
 * DebouncingOnClickListener, which drops a second click made too soon after the first. unbind
 * reverses the field assignments.
 */
package com.altenix.xiaoa.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.view.FButton;

public class AddHouseAty$$ViewBinder<T extends AddHouseAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after its own view
    // is found.
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    // The description string names the field and the method, and ButterKnife uses it in its error
    // message when the view is missing.
    view = finder.findRequiredView(source, R.id.fbtn_binding_phone, "field 'fbtnBindingPhone' and method 'onClick'");
    target.fbtnBindingPhone = finder.castView(view, R.id.fbtn_binding_phone, "field 'fbtnBindingPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_choose_city, "field 'tvChooseCity' and method 'onClick'");
    target.tvChooseCity = finder.castView(view, R.id.tv_choose_city, "field 'tvChooseCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_project, "field 'tvChooseProject' and method 'onClick'");
    target.tvChooseProject = finder.castView(view, R.id.tv_choose_project, "field 'tvChooseProject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_floor, "field 'tvChooseFloor' and method 'onClick'");
    target.tvChooseFloor = finder.castView(view, R.id.tv_choose_floor, "field 'tvChooseFloor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_room, "field 'tvChooseRoom' and method 'onClick'");
    target.tvChooseRoom = finder.castView(view, R.id.tv_choose_room, "field 'tvChooseRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio group gets no click listener here; its checked-change listener is set in
    // AddHouseAty.initData.
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views
    // themselves.
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.fbtnBindingPhone = null;
    target.etName = null;
    target.tvChooseCity = null;
    target.tvChooseProject = null;
    target.tvChooseFloor = null;
    target.tvChooseRoom = null;
    target.radioGroup = null;
  }
}
