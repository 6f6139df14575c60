/*
 * Connects RegisterAty's @Bind fields and its @OnClick method to the inflated layout. bind looks
 * up each id with findRequiredView, casts the view to the field type through castView and stores
 * it on the target; unbind sets those fields back to null. Every clickable id gets its own
 * DebouncingOnClickListener that forwards to target.onClick, so all taps reach the activity's
 * single switch. The quoted strings name the field or method and appear in ButterKnife's error
 * when a required view is missing.
 */
package com.altenix.xiaoa.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class RegisterAty$$ViewBinder<T extends RegisterAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable holds each found view in turn, so a listener must be attached right
        // after its own lookup and before the next assignment.
        View view;
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view = finder.findRequiredView(source, R.id.tv_to_login, "field 'tvToLogin' and method 'onClick'");
        target.tvToLogin = finder.castView(view, R.id.tv_to_login, "field 'tvToLogin'");
        // ButterKnife's DebouncingOnClickListener ignores repeated clicks that arrive in quick
        // succession and hands the accepted click to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.fbtn_register, "field 'fbtnRegister' and method 'onClick'");
        target.fbtnRegister = finder.castView(view, R.id.fbtn_register, "field 'fbtnRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_weak, "field 'viewWeak'");
        // The strength bars are plain View fields, so the found view is assigned directly without
        // a cast.
        target.viewWeak = view;
        view = finder.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
        target.viewCenter = view;
        view = finder.findRequiredView(source, R.id.view_strong, "field 'viewStrong'");
        target.viewStrong = view;
        view = finder.findRequiredView(source, R.id.tv_choose_agreement, "field 'tvChooseAgreement' and method 'onClick'");
        target.tvChooseAgreement = finder.castView(view, R.id.tv_choose_agreement, "field 'tvChooseAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_agreement has no field, only a click handler, so it is looked up but never stored,
        // and unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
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
        target.tvLogin = null;
        target.tvToLogin = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.etPassword = null;
        target.fbtnRegister = null;
        target.ivClose = null;
        target.viewWeak = null;
        target.viewCenter = null;
        target.viewStrong = null;
        target.tvChooseAgreement = null;
    }
}
