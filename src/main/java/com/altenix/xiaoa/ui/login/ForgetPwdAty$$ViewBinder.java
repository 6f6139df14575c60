/*
 * Connects ForgetPwdAty's eleven fields to their views by id and sends taps on tv_to_login,
 * tv_get_code, fbtn_confirm and iv_close to the activity's onClick. Each lookup is required. Its
 * description string names the field, plus the method when the view is clickable, so a missing
 * view can be reported by name. Clickable views get a DebouncingOnClickListener that passes the
 * tapped view to target.onClick, where the id picks the action. unbind nulls every field set here.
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

public class ForgetPwdAty$$ViewBinder<T extends ForgetPwdAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // tvLogin is bound as a field only, with no listener.
        target.tvLogin = finder.castView(finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'"), R.id.tv_login, "field 'tvLogin'");
        view = finder.findRequiredView(source, R.id.tv_to_login, "field 'tvToLogin' and method 'onClick'");
        target.tvToLogin = finder.castView(view, R.id.tv_to_login, "field 'tvToLogin'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
        target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
        target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        // etPassword gets no listener here; its TextWatcher is added by the activity in initData.
        target.etPassword = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.fbtn_confirm, "field 'fbtnConfirm' and method 'onClick'");
        target.fbtnConfirm = finder.castView(view, R.id.fbtn_confirm, "field 'fbtnConfirm'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        // The three strength bars are plain View fields, so the found view is stored without
        // castView. The activity puts them in its views list in this weak, center, strong order.
        target.viewWeak = finder.findRequiredView(source, R.id.view_weak, "field 'viewWeak'");
        target.viewCenter = finder.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
        target.viewStrong = finder.findRequiredView(source, R.id.view_strong, "field 'viewStrong'");
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order they were bound; the listeners on the views are
        // left in place.
        target.tvLogin = null;
        target.tvToLogin = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.etPassword = null;
        target.fbtnConfirm = null;
        target.ivClose = null;
        target.viewWeak = null;
        target.viewCenter = null;
        target.viewStrong = null;
    }
}
