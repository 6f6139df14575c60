/*
 * Implements ButterKnife's ViewBinder for FinanceFgt. bind looks up every annotated id in source,
 * casts the view to the field type, and stores it in the target. It also attaches the three card
 * layouts to target.onClick. findRequiredView fails when an id is missing, and the description
 * string names the field or method in that error. bind must run before FinanceFgt touches any of
 * its TextViews. After unbind those fields are null again.
 */
package com.altenix.xiaoa.ui.finance;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class FinanceFgt$$ViewBinder<T extends FinanceFgt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; only the cast result is kept in a field.
    View view;
    // Each pair finds the view by id, then casts it to the target field's type, so a layout with a
    // different widget type fails here instead of at first use.
    view = finder.findRequiredView(source, R.id.tv_investment, "field 'tvInvestment'");
    target.tvInvestment = finder.castView(view, R.id.tv_investment, "field 'tvInvestment'");
    view = finder.findRequiredView(source, R.id.tv_incestment_name, "field 'tvIncestmentName'");
    target.tvIncestmentName = finder.castView(view, R.id.tv_incestment_name, "field 'tvIncestmentName'");
    view = finder.findRequiredView(source, R.id.tv_incestment_tag, "field 'tvIncestmentTag'");
    target.tvIncestmentTag = finder.castView(view, R.id.tv_incestment_tag, "field 'tvIncestmentTag'");
    view = finder.findRequiredView(source, R.id.tv_incestment_msg, "field 'tvIncestmentMsg'");
    target.tvIncestmentMsg = finder.castView(view, R.id.tv_incestment_msg, "field 'tvIncestmentMsg'");
    view = finder.findRequiredView(source, R.id.tv_borrow, "field 'tvBorrow'");
    target.tvBorrow = finder.castView(view, R.id.tv_borrow, "field 'tvBorrow'");
    view = finder.findRequiredView(source, R.id.tv_borrow_name, "field 'tvBorrowName'");
    target.tvBorrowName = finder.castView(view, R.id.tv_borrow_name, "field 'tvBorrowName'");
    view = finder.findRequiredView(source, R.id.tv_borrow_tag, "field 'tvBorrowTag'");
    target.tvBorrowTag = finder.castView(view, R.id.tv_borrow_tag, "field 'tvBorrowTag'");
    view = finder.findRequiredView(source, R.id.tv_borrow_msg, "field 'tvBorrowMsg'");
    target.tvBorrowMsg = finder.castView(view, R.id.tv_borrow_msg, "field 'tvBorrowMsg'");
    view = finder.findRequiredView(source, R.id.tv_insurance, "field 'tvInsurance'");
    target.tvInsurance = finder.castView(view, R.id.tv_insurance, "field 'tvInsurance'");
    view = finder.findRequiredView(source, R.id.tv_insurance_name, "field 'tvInsuranceName'");
    target.tvInsuranceName = finder.castView(view, R.id.tv_insurance_name, "field 'tvInsuranceName'");
    view = finder.findRequiredView(source, R.id.tv_insurance_tag, "field 'tvInsuranceTag'");
    target.tvInsuranceTag = finder.castView(view, R.id.tv_insurance_tag, "field 'tvInsuranceTag'");
    view = finder.findRequiredView(source, R.id.tv_insurance_msg, "field 'tvInsuranceMsg'");
    target.tvInsuranceMsg = finder.castView(view, R.id.tv_insurance_msg, "field 'tvInsuranceMsg'");
    view = finder.findRequiredView(source, R.id.tv_investment_en, "field 'tvInvestmentEn'");
    target.tvInvestmentEn = finder.castView(view, R.id.tv_investment_en, "field 'tvInvestmentEn'");
    view = finder.findRequiredView(source, R.id.tv_borrow_en, "field 'tvBorrowEn'");
    target.tvBorrowEn = finder.castView(view, R.id.tv_borrow_en, "field 'tvBorrowEn'");
    view = finder.findRequiredView(source, R.id.tv_insurance_en, "field 'tvInsuranceEn'");
    target.tvInsuranceEn = finder.castView(view, R.id.tv_insurance_en, "field 'tvInsuranceEn'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // The click layouts are not stored in fields; they only receive listeners.
    view = finder.findRequiredView(source, R.id.rl_incestment, "method 'onClick'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not send two
    // URL requests. All three listeners call the same onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_borrow, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_insurance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. Listeners set in bind stay on the views, and any
   * FinanceFgt code that runs after this sees null TextViews.
   */
  @Override
  public void unbind(T target) {
    target.tvInvestment = null;
    target.tvIncestmentName = null;
    target.tvIncestmentTag = null;
    target.tvIncestmentMsg = null;
    target.tvBorrow = null;
    target.tvBorrowName = null;
    target.tvBorrowTag = null;
    target.tvBorrowMsg = null;
    target.tvInsurance = null;
    target.tvInsuranceName = null;
    target.tvInsuranceTag = null;
    target.tvInsuranceMsg = null;
    target.tvInvestmentEn = null;
    target.tvBorrowEn = null;
    target.tvInsuranceEn = null;
    target.tvPhone = null;
  }
}
