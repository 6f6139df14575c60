/*
 * Binds InvoiceAty's title bar, radio buttons and groups, input fields, layout rows, divider view
 * and confirm button by id into the activity's fields. Only the confirm button gets a click
 * listener, and it forwards to the activity's onClick through a debouncing listener that ignores
 * rapid repeated taps. Each lookup is required, so a layout missing any of these ids fails at bind
 * time with an error naming the field. unbind nulls every field so the activity keeps no
 * references to its views afterwards.
 */
package com.altenix.xiaoa.ui.mall;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.view.FButton;

public class InvoiceAty$$ViewBinder<T extends InvoiceAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.tvBarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'"), R.id.tv_bar_title, "field 'tvBarTitle'");
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'"), R.id.m_toolbar, "field 'mToolbar'");
        target.radioPersonal = finder.castView(finder.findRequiredView(source, R.id.radio_personal, "field 'radioPersonal'"), R.id.radio_personal, "field 'radioPersonal'");
        target.radioEnterprise = finder.castView(finder.findRequiredView(source, R.id.radio_enterprise, "field 'radioEnterprise'"), R.id.radio_enterprise, "field 'radioEnterprise'");
        target.radioOrdinary = finder.castView(finder.findRequiredView(source, R.id.radio_ordinary, "field 'radioOrdinary'"), R.id.radio_ordinary, "field 'radioOrdinary'");
        target.radioVat = finder.castView(finder.findRequiredView(source, R.id.radio_vat, "field 'radioVat'"), R.id.radio_vat, "field 'radioVat'");
        target.etPayee = finder.castView(finder.findRequiredView(source, R.id.et_payee, "field 'etPayee'"), R.id.et_payee, "field 'etPayee'");
        target.etTaxNo = finder.castView(finder.findRequiredView(source, R.id.et_tax_no, "field 'etTaxNo'"), R.id.et_tax_no, "field 'etTaxNo'");
        target.etContent = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
        // The confirm view is kept in view so the same instance can be cast into the field and
        // given the click listener.
        view = finder.findRequiredView(source, R.id.fbtn_confirm, "field 'fbtnConfirm' and method 'onClick'");
        target.fbtnConfirm = finder.castView(view, R.id.fbtn_confirm, "field 'fbtnConfirm'");
        // Only the confirm button is wired for clicks; the radio groups get their listeners in
        // initData instead.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llType = finder.castView(finder.findRequiredView(source, R.id.ll_type, "field 'llType'"), R.id.ll_type, "field 'llType'");
        target.radioTitle = finder.castView(finder.findRequiredView(source, R.id.radio_title, "field 'radioTitle'"), R.id.radio_title, "field 'radioTitle'");
        target.radioType = finder.castView(finder.findRequiredView(source, R.id.radio_type, "field 'radioType'"), R.id.radio_type, "field 'radioType'");
        // The field is declared as a plain View, so the found view is assigned with a direct cast
        // instead of castView.
        target.viewTaxNo = (View) finder.findRequiredView(source, R.id.view_tax_no, "field 'viewTaxNo'");
        target.llTaxNo = finder.castView(finder.findRequiredView(source, R.id.ll_tax_no, "field 'llTaxNo'"), R.id.ll_tax_no, "field 'llTaxNo'");
    }

    @Override
    public void unbind(T target) {
        target.tvBarTitle = null;
        target.mToolbar = null;
        target.radioPersonal = null;
        target.radioEnterprise = null;
        target.radioOrdinary = null;
        target.radioVat = null;
        target.etPayee = null;
        target.etTaxNo = null;
        target.etContent = null;
        target.fbtnConfirm = null;
        target.llType = null;
        target.radioTitle = null;
        target.radioType = null;
        target.viewTaxNo = null;
        target.llTaxNo = null;
    }
}
