/*
 * Binds GoodClassifyAty's six @Bind fields to the inflated layout. bind finds each required id
 * with findRequiredView, casts the view to the field type with castView and stores it on the
 * target, failing with the quoted field name if an id is missing. No click listeners are attached,
 * because the activity's @OnClick list is empty. unbind sets every bound field back to null.
 */
package com.altenix.xiaoa.ui.mall;

import android.view.View;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

public class GoodClassifyAty$$ViewBinder<T extends GoodClassifyAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
        target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
        view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.recycler_classify, "field 'recyclerClassify'");
        target.recyclerClassify = finder.castView(view, R.id.recycler_classify, "field 'recyclerClassify'");
        view = finder.findRequiredView(source, R.id.iv_ad, "field 'ivAd'");
        target.ivAd = finder.castView(view, R.id.iv_ad, "field 'ivAd'");
        view = finder.findRequiredView(source, R.id.recycler_goods, "field 'recyclerGoods'");
        target.recyclerGoods = finder.castView(view, R.id.recycler_goods, "field 'recyclerGoods'");
        view = finder.findRequiredView(source, R.id.iv_classify_ad, "field 'ivClassifyAd'");
        target.ivClassifyAd = finder.castView(view, R.id.iv_classify_ad, "field 'ivClassifyAd'");
    }

    @Override
    public void unbind(T target) {
        // After this call the fields are null, so code in the activity that still uses them would
        // get a NullPointerException.
        target.tvBarTitle = null;
        target.mToolbar = null;
        target.recyclerClassify = null;
        target.ivAd = null;
        target.recyclerGoods = null;
        target.ivClassifyAd = null;
    }
}
