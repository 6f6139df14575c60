/*
 * Wires the activity's views to its fields and click handlers for ButterKnife. bind looks up each
 * id in source, casts it to the field's type and stores it on target; unbind clears those fields
 * again. The four ids named in the activity's @OnClick each get a DebouncingOnClickListener that
 * forwards to target.onClick, which then switches on the view id. bind must run before the
 * activity reads any of these fields.
 */
package com.altenix.xiaoa.ui.rental;

import android.support.v7.widget.RecyclerView;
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

public class EntrustSellAty$$ViewBinder<T extends EntrustSellAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description when the id is missing from the layout,
    // and castView fails when the view is not of the field's type. A layout change therefore
    // breaks here rather than as a null later.
    target.tvBarTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'"), R.id.tv_bar_title, "field 'tvBarTitle'");
    target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'"), R.id.m_toolbar, "field 'mToolbar'");
    target.etEstateName = finder.castView((View) finder.findRequiredView(source, R.id.et_estate_name, "field 'etEstateName'"), R.id.et_estate_name, "field 'etEstateName'");
    target.etContactPerson = finder.castView((View) finder.findRequiredView(source, R.id.et_contact_person, "field 'etContactPerson'"), R.id.et_contact_person, "field 'etContactPerson'");
    target.rbMale = finder.castView((View) finder.findRequiredView(source, R.id.rb_male, "field 'rbMale'"), R.id.rb_male, "field 'rbMale'");
    target.rbFemale = finder.castView((View) finder.findRequiredView(source, R.id.rb_female, "field 'rbFemale'"), R.id.rb_female, "field 'rbFemale'");
    target.rgSex = finder.castView((View) finder.findRequiredView(source, R.id.rg_sex, "field 'rgSex'"), R.id.rg_sex, "field 'rgSex'");
    target.etPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    // view is reused for the ids that need both a field and a click listener, so each of those
    // views is looked up once.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_area_name, "field 'tvAreaName' and method 'onClick'");
    target.tvAreaName = finder.castView(view, R.id.tv_area_name, "field 'tvAreaName'");
    // The debouncing listener ignores a second click that arrives while the first is still being
    // handled, so a quick double tap does not open SelCityAty twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicks here open the map screen through the activity's onClick.
    view = (View) finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etHouseNum = finder.castView((View) finder.findRequiredView(source, R.id.et_house_num, "field 'etHouseNum'"), R.id.et_house_num, "field 'etHouseNum'");
    target.etHallNum = finder.castView((View) finder.findRequiredView(source, R.id.et_hall_num, "field 'etHallNum'"), R.id.et_hall_num, "field 'etHallNum'");
    target.etBathNum = finder.castView((View) finder.findRequiredView(source, R.id.et_bath_num, "field 'etBathNum'"), R.id.et_bath_num, "field 'etBathNum'");
    target.etArea = finder.castView((View) finder.findRequiredView(source, R.id.et_area, "field 'etArea'"), R.id.et_area, "field 'etArea'");
    target.etFloor = finder.castView((View) finder.findRequiredView(source, R.id.et_floor, "field 'etFloor'"), R.id.et_floor, "field 'etFloor'");
    target.etAllFloor = finder.castView((View) finder.findRequiredView(source, R.id.et_all_floor, "field 'etAllFloor'"), R.id.et_all_floor, "field 'etAllFloor'");
    // Clicks here open the orientation dialog, which depends on the options loaded by request 0.
    view = (View) finder.findRequiredView(source, R.id.tv_house_direction, "field 'tvHouseDirection' and method 'onClick'");
    target.tvHouseDirection = finder.castView(view, R.id.tv_house_direction, "field 'tvHouseDirection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSalePrice = finder.castView((View) finder.findRequiredView(source, R.id.et_sale_price, "field 'etSalePrice'"), R.id.et_sale_price, "field 'etSalePrice'");
    target.llSale = finder.castView((View) finder.findRequiredView(source, R.id.ll_sale, "field 'llSale'"), R.id.ll_sale, "field 'llSale'");
    target.etHouseIntroduce = finder.castView((View) finder.findRequiredView(source, R.id.et_house_introduce, "field 'etHouseIntroduce'"), R.id.et_house_introduce, "field 'etHouseIntroduce'");
    target.rvImgList = finder.castView((View) finder.findRequiredView(source, R.id.rv_img_list, "field 'rvImgList'"), R.id.rv_img_list, "field 'rvImgList'");
    ((View) finder.findRequiredView(source, R.id.fbtn_submit, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      // fbtn_submit gets no field, only this listener, so a fast double tap cannot send
      // addRentSales twice.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.etEstateName = null;
    target.etContactPerson = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.rgSex = null;
    target.etPhone = null;
    target.tvAreaName = null;
    target.tvLocation = null;
    target.etHouseNum = null;
    target.etHallNum = null;
    target.etBathNum = null;
    target.etArea = null;
    target.etFloor = null;
    target.etAllFloor = null;
    target.tvHouseDirection = null;
    target.etSalePrice = null;
    target.llSale = null;
    target.etHouseIntroduce = null;
    target.rvImgList = null;
  }
}
