/*
 * Binds the title text, the toolbar and the list view of the status history screen to the
 * activity's fields, and clears them again. bind finds each required view by id, uses the field
 * description in the failure message when the view is missing, and casts it to the field's type;
 * unbind nulls the same three fields.
 */
package com.altenix.xiaoa.ui.mall;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

public class MoreOrderStatusAty$$ViewBinder<T extends MoreOrderStatusAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
        target.tvBarTitle = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.tvBarTitle = null;
        target.mToolbar = null;
        target.recyclerView = null;
    }
}
