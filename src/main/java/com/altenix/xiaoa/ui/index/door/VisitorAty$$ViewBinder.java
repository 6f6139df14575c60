/*
 * Connects VisitorAty's annotated fields to the views in its layout and sends clicks from three of
 * them to target.onClick. bind looks up each id with findRequiredView and casts the view to the
 * field's type. For tv_project, fbtn_binding_phone and tv_sel_time it also attaches a
 * DebouncingOnClickListener. unbind sets every bound field back to null.
 */
package com.altenix.xiaoa.ui.index.door;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.view.FButton;

public class VisitorAty$$ViewBinder<T extends VisitorAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener captures target rather than this
        // variable, so reassigning it does not affect earlier listeners.
        View view;
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
        target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
        view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        // The description names both the field and the method, so a missing id is reported against
        // both uses.
        view = finder.findRequiredView(source, R.id.fbtn_binding_phone, "field 'fbtnBindingPhone' and method 'onClick'");
        target.fbtnBindingPhone = finder.castView(view, R.id.fbtn_binding_phone, "field 'fbtnBindingPhone'");
        // The clicked view is passed on so that onClick can switch on its id.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onClick(p0);
            }
          });
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.radio_sir, "field 'radioSir'");
        target.radioSir = finder.castView(view, R.id.radio_sir, "field 'radioSir'");
        view = finder.findRequiredView(source, R.id.radio_madam, "field 'radioMadam'");
        target.radioMadam = finder.castView(view, R.id.radio_madam, "field 'radioMadam'");
        view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
        // tv_sel_time gets the same listener; onClick tells it apart by id.
        view = finder.findRequiredView(source, R.id.tv_sel_time, "field 'tvSelTime' and method 'onClick'");
        target.tvSelTime = finder.castView(view, R.id.tv_sel_time, "field 'tvSelTime'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onClick(p0);
            }
          });
        // tv_project is the third view routed to onClick.
        view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject' and method 'onClick'");
        target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onClick(p0);
            }
          });
      }

      @Override
      public void unbind(T target) {
        target.tvBarTitle = null;
        target.mToolbar = null;
        target.recyclerView = null;
        target.fbtnBindingPhone = null;
        target.etName = null;
        target.radioSir = null;
        target.radioMadam = null;
        target.radioGroup = null;
        target.tvSelTime = null;
        target.tvProject = null;
      }
    }
