/*
 * Connects RefundAty's title, toolbar, list and refresh layout fields to their views by id, and
 * fails if any id is missing from the layout. There are no click bindings here, and unbind clears
 * all four fields.
 */
package com.altenix.xiaoa.ui.mall.refund;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefundAty$$ViewBinder<T extends RefundAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvBarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'"), R.id.tv_bar_title, "field 'tvBarTitle'");
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'"), R.id.m_toolbar, "field 'mToolbar'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the view references; any use of them after unbind would meet
        // null.
        target.tvBarTitle = null;
        target.mToolbar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
