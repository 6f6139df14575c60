/*
 * Binds the evaluation screen's twelve views to the activity's fields and routes taps on the
 * submit button to the activity's onClick. bind finds each required view by id, fails with the
 * quoted field description when the layout lacks it, and casts the view to the field's type;
 * unbind nulls the same fields.
 */
package com.altenix.xiaoa.ui.mall;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.view.FButton;

public class OrderEvaluateAty$$ViewBinder<T extends OrderEvaluateAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
        target.tvBarTitle = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
        view = (View) finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.iv_goods, "field 'ivGoods'");
        target.ivGoods = (ImageView) finder.castView(view, R.id.iv_goods, "field 'ivGoods'");
        view = (View) finder.findRequiredView(source, R.id.tv_goods_title, "field 'tvGoodsTitle'");
        target.tvGoodsTitle = (TextView) finder.castView(view, R.id.tv_goods_title, "field 'tvGoodsTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_goods_spec, "field 'tvGoodsSpec'");
        target.tvGoodsSpec = (TextView) finder.castView(view, R.id.tv_goods_spec, "field 'tvGoodsSpec'");
        view = (View) finder.findRequiredView(source, R.id.tv_goods_num, "field 'tvGoodsNum'");
        target.tvGoodsNum = (TextView) finder.castView(view, R.id.tv_goods_num, "field 'tvGoodsNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'");
        target.tvGoodsPrice = (TextView) finder.castView(view, R.id.tv_goods_price, "field 'tvGoodsPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
        target.tvComment = (TextView) finder.castView(view, R.id.tv_comment, "field 'tvComment'");
        view = (View) finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
        target.etComment = (EditText) finder.castView(view, R.id.et_comment, "field 'etComment'");
        view = (View) finder.findRequiredView(source, R.id.recycler_pic, "field 'recyclerPic'");
        target.recyclerPic = (RecyclerView) finder.castView(view, R.id.recycler_pic, "field 'recyclerPic'");
        view = (View) finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
        target.ratingBar = (SimpleRatingBar) finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
        // The description names the onClick method as well, because this view is needed both for
        // the field and for the click handler.
        view = (View) finder.findRequiredView(source, R.id.fbtn_submit, "field 'fbtnSubmit' and method 'onClick'");
        target.fbtnSubmit = (FButton) finder.castView(view, R.id.fbtn_submit, "field 'fbtnSubmit'");
        // DebouncingOnClickListener drops clicks that arrive before its re-enable step has run on
        // the main thread, so a quick double tap on submit reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onClick receives the button itself, so its switch on v.getId() matches
                // R.id.fbtn_submit.
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the listener set in bind stays on the button.
     */
    @Override
    public void unbind(T target) {
        target.tvBarTitle = null;
        target.mToolbar = null;
        target.ivGoods = null;
        target.tvGoodsTitle = null;
        target.tvGoodsSpec = null;
        target.tvGoodsNum = null;
        target.tvGoodsPrice = null;
        target.tvComment = null;
        target.etComment = null;
        target.recyclerPic = null;
        target.ratingBar = null;
        target.fbtnSubmit = null;
    }
}
