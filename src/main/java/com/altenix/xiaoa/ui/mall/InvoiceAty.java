/*
 * Collects invoice details and hands them back to the screen that started it. The title radio
 * group switches between personal and enterprise and shows or hides the invoice type and
 * tax-number rows to match. The type radio group picks ordinary or VAT invoice. The confirm button
 * validates the text fields and returns all five values as extras with RESULT_OK.
 */
package com.altenix.xiaoa.ui.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.view.FButton;

/**
 * 填写发票信息
 */
public class InvoiceAty extends BaseAty {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.radio_personal)
    RadioButton radioPersonal;
    @Bind(R.id.radio_enterprise)
    RadioButton radioEnterprise;
    @Bind(R.id.radio_ordinary)
    RadioButton radioOrdinary;
    @Bind(R.id.radio_vat)
    RadioButton radioVat;
    @Bind(R.id.et_payee)
    EditText etPayee;
    @Bind(R.id.et_tax_no)
    EditText etTaxNo;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.fbtn_confirm)
    FButton fbtnConfirm;
    @Bind(R.id.ll_type)
    LinearLayout llType;
    @Bind(R.id.radio_title)
    RadioGroup radioTitle;
    @Bind(R.id.radio_type)
    RadioGroup radioType;
    @Bind(R.id.view_tax_no)
    View viewTaxNo;
    @Bind(R.id.ll_tax_no)
    LinearLayout llTaxNo;
    /**
     * These defaults are kept until a radio group reports a change, since the listeners only run
     * on change.
     */
    private String inv_type = "普通发票";
    private String inv_payee = "";
    private String inv_content = "";
    private String inv_tax_no = "";
    private String inv_title_type = "personal";

    @Override
    public int getLayoutId() {
        return R.layout.invoice_aty;
    }

    @Override
    public void initData() {
        initToolbar(mToolbar, "填写发票");
        radioTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the personal button is treated as enterprise.
                if (checkedId == R.id.radio_personal) {
                    llType.setVisibility(View.GONE);
                    llTaxNo.setVisibility(View.GONE);
                    viewTaxNo.setVisibility(View.GONE);
                    radioType.check(R.id.radio_ordinary);
                    etTaxNo.setText("");
                    inv_title_type = "personal";
                } else {
                    // Enterprise shows the invoice type choice and the tax-number row with its
                    // divider view.
                    llType.setVisibility(View.VISIBLE);
                    llTaxNo.setVisibility(View.VISIBLE);
                    viewTaxNo.setVisibility(View.VISIBLE);
                    inv_title_type = "enterprise";
                }
            }
        });
        radioType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the ordinary button selects the VAT invoice.
                if (checkedId == R.id.radio_ordinary) {
                    inv_type = "普通发票";
                } else {
                    inv_type = "增值税发票";
                }
            }
        });
    }

    @Override
    public void requestData() {

    }

    @Override
    @OnClick(R.id.fbtn_confirm)
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fbtn_confirm:
                // Trimmed, so input of only spaces counts as empty.
                inv_payee = etPayee.getText().toString().trim();
                inv_tax_no = etTaxNo.getText().toString().trim();
                inv_content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(inv_payee)) {
                    showToast("请输入发票抬头");
                } else if (TextUtils.isEmpty(inv_tax_no) && inv_title_type.equals("enterprise")) {
                    showToast("请输入纳税人识别码");
                } else if (TextUtils.isEmpty(inv_content)) {
                    showToast("请输入发票内容");
                } else {
                    // The extra keys are what the caller reads back from the result intent.
                    Intent intent = new Intent();
                    intent.putExtra("inv_type", inv_type);
                    intent.putExtra("inv_payee", inv_payee);
                    intent.putExtra("inv_content", inv_content);
                    intent.putExtra("inv_tax_no", inv_tax_no);
                    intent.putExtra("inv_title_type", inv_title_type);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
