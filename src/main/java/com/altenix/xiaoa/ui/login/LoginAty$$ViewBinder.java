/*
 * Wires the login screen's views to LoginAty fields and click handling. bind looks up each view by
 * id in the source and casts it into the matching field. For clickable views it also installs a
 * listener that forwards to LoginAty.onClick, and unbind clears the fields again. bind must run
 * before the activity touches any bound field, and after unbind those fields are null.
 */
package com.altenix.xiaoa.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.view.FButton;

/**
 * The type parameter lets one binder serve LoginAty or any subclass; every write goes through
 * target, so the binder keeps no state of its own.
 */
public class LoginAty$$ViewBinder<T extends LoginAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
        target.tvLogin = (TextView) finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view = (View) finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = (TextView) finder.castView(view, R.id.tv_register, "field 'tvRegister'");
        // DebouncingOnClickListener drops clicks that arrive too close together, so a double tap
        // reaches onClick once; all eight listeners forward to the same onClick, which tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = (View) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = (EditText) finder.castView(view, R.id.et_password, "field 'etPassword'");
        view = (View) finder.findRequiredView(source, R.id.fbtn_login, "field 'fbtnLogin' and method 'onClick'");
        target.fbtnLogin = (FButton) finder.castView(view, R.id.fbtn_login, "field 'fbtnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
        target.tvForgetPwd = (TextView) finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_wx, "field 'tvWx' and method 'onClick'");
        target.tvWx = (TextView) finder.castView(view, R.id.tv_wx, "field 'tvWx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_choose_agreement, "field 'tvChooseAgreement' and method 'onClick'");
        target.tvChooseAgreement = (TextView) finder.castView(view, R.id.tv_choose_agreement, "field 'tvChooseAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onClick'");
        target.ivEye = (ImageView) finder.castView(view, R.id.iv_eye, "field 'ivEye'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_close and tv_agreement have no fields, so their views only get a listener and are
        // never cast.
        view = (View) finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvLogin = null;
        target.tvRegister = null;
        target.etPhone = null;
        target.etPassword = null;
        target.fbtnLogin = null;
        target.tvForgetPwd = null;
        target.tvWx = null;
        target.tvChooseAgreement = null;
        target.ivEye = null;
    }
}
