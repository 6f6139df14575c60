/*
 * Connects ApplyRefundAty's annotated fields to their views. bind looks up each id in source,
 * casts the view to the field's type and stores it on the target. It also wires the reason and
 * submit views to the activity's onClick. unbind clears the view fields. bind must run before the
 * activity touches any of these fields.
 */
package com.altenix.xiaoa.ui.mall.refund;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class ApplyRefundAty$$ViewBinder<T extends ApplyRefundAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error that names the field when the id is absent from the
        // layout, so every bound view must exist in it.
        target.tvBarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'"), R.id.tv_bar_title, "field 'tvBarTitle'");
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'"), R.id.m_toolbar, "field 'mToolbar'");
        target.recyclerGoods = finder.castView(finder.findRequiredView(source, R.id.recycler_goods, "field 'recyclerGoods'"), R.id.recycler_goods, "field 'recyclerGoods'");
        target.tvGoodPrice = finder.castView(finder.findRequiredView(source, R.id.tv_good_price, "field 'tvGoodPrice'"), R.id.tv_good_price, "field 'tvGoodPrice'");
        target.tvTotalPrice = finder.castView(finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'"), R.id.tv_total_price, "field 'tvTotalPrice'");
        View view;
        // One lookup serves both the field and the click listener, which is why the description
        // string names both for that error message.
        view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason' and method 'onClick'");
        target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, which screens out repeated taps in quick succession before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etDescribe = finder.castView(finder.findRequiredView(source, R.id.et_describe, "field 'etDescribe'"), R.id.et_describe, "field 'etDescribe'");
        target.recyclerPic = finder.castView(finder.findRequiredView(source, R.id.recycler_pic, "field 'recyclerPic'"), R.id.recycler_pic, "field 'recyclerPic'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.tvBarTitle = null;
        target.mToolbar = null;
        target.recyclerGoods = null;
        target.tvGoodPrice = null;
        target.tvTotalPrice = null;
        target.tvReason = null;
        target.etDescribe = null;
        target.recyclerPic = null;
        target.tvSubmit = null;
    }
}
