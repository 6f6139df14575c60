/*
 * Attaches the four views of the order list layout to the fragment's fields and detaches them
 * again. bind looks each view up by id and fails with the given field description if the layout
 * lacks it, then casts the view to the field's type. unbind clears the same fields, so the
 * fragment no longer holds its views.
 */
package com.altenix.xiaoa.ui.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MallOrderFragment$$ViewBinder<T extends MallOrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the set that bind filled, so no view stays reachable through these
        // fields.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvEmpty = null;
        target.llEmpty = null;
    }
}
