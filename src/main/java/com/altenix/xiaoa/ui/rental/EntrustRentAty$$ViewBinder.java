/*
 * Connects EntrustRentAty's annotated view fields to the views found in source and routes taps on
 * the five clickable ids to target.onClick. bind must run before the activity uses any of these
 * fields, and unbind sets them back to null afterwards. findRequiredView fails when an id is
 * missing from the layout, and the description string names the field or method to report in that
 * error. Each field is cast to its declared type through castView, so a layout widget of the wrong
 * kind also fails during bind, not later.
 */
package com.altenix.xiaoa.ui.rental;

import android.view.View;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

/**
 * Generic over T so that the same binding also works for subclasses of EntrustRentAty.
 */
public class EntrustRentAty$$ViewBinder<T extends com.altenix.xiaoa.ui.rental.EntrustRentAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local reused for every lookup; each find is paired with the cast or listener for
        // that same id before it moves to the next id.
        View view;
        // Pattern for plain fields: find the required view, then cast it to the field's type and
        // assign it directly, which needs the fields to be non-private.
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
        target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
        view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.et_estate_name, "field 'etEstateName'");
        target.etEstateName = finder.castView(view, R.id.et_estate_name, "field 'etEstateName'");
        view = finder.findRequiredView(source, R.id.et_contact_person, "field 'etContactPerson'");
        target.etContactPerson = finder.castView(view, R.id.et_contact_person, "field 'etContactPerson'");
        view = finder.findRequiredView(source, R.id.rb_male, "field 'rbMale'");
        target.rbMale = finder.castView(view, R.id.rb_male, "field 'rbMale'");
        view = finder.findRequiredView(source, R.id.rb_female, "field 'rbFemale'");
        target.rbFemale = finder.castView(view, R.id.rb_female, "field 'rbFemale'");
        view = finder.findRequiredView(source, R.id.rg_sex, "field 'rgSex'");
        target.rgSex = finder.castView(view, R.id.rg_sex, "field 'rgSex'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        // The description names both the field and the onClick method, since this id is bound to a
        // field and also gets a click listener.
        view = finder.findRequiredView(source, R.id.tv_area_name, "field 'tvAreaName' and method 'onClick'");
        target.tvAreaName = finder.castView(view, R.id.tv_area_name, "field 'tvAreaName'");
        // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so
        // a double tap reaches onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // All listeners forward to the same target.onClick, which picks its action by view
                // id; adding a clickable id means adding a case there too.
                target.onClick(p0);
            }
        });
        // Same field-plus-listener pattern, used for the map location picker.
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_house_num, "field 'etHouseNum'");
        target.etHouseNum = finder.castView(view, R.id.et_house_num, "field 'etHouseNum'");
        view = finder.findRequiredView(source, R.id.et_hall_num, "field 'etHallNum'");
        target.etHallNum = finder.castView(view, R.id.et_hall_num, "field 'etHallNum'");
        view = finder.findRequiredView(source, R.id.et_bath_num, "field 'etBathNum'");
        target.etBathNum = finder.castView(view, R.id.et_bath_num, "field 'etBathNum'");
        view = finder.findRequiredView(source, R.id.et_area, "field 'etArea'");
        target.etArea = finder.castView(view, R.id.et_area, "field 'etArea'");
        view = finder.findRequiredView(source, R.id.et_floor, "field 'etFloor'");
        target.etFloor = finder.castView(view, R.id.et_floor, "field 'etFloor'");
        view = finder.findRequiredView(source, R.id.et_all_floor, "field 'etAllFloor'");
        target.etAllFloor = finder.castView(view, R.id.et_all_floor, "field 'etAllFloor'");
        // Direction picker: field plus listener, the same as the other pickers.
        view = finder.findRequiredView(source, R.id.tv_house_direction, "field 'tvHouseDirection' and method 'onClick'");
        target.tvHouseDirection = finder.castView(view, R.id.tv_house_direction, "field 'tvHouseDirection'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_rent_price, "field 'etRentPrice'");
        target.etRentPrice = finder.castView(view, R.id.et_rent_price, "field 'etRentPrice'");
        // Payment-way picker, bound the same way.
        view = finder.findRequiredView(source, R.id.tv_payment_way, "field 'tvPaymentWay' and method 'onClick'");
        target.tvPaymentWay = finder.castView(view, R.id.tv_payment_way, "field 'tvPaymentWay'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_facility_list, "field 'rvFacilityList'");
        target.rvFacilityList = finder.castView(view, R.id.rv_facility_list, "field 'rvFacilityList'");
        view = finder.findRequiredView(source, R.id.ll_rent, "field 'llRent'");
        target.llRent = finder.castView(view, R.id.ll_rent, "field 'llRent'");
        view = finder.findRequiredView(source, R.id.et_house_introduce, "field 'etHouseIntroduce'");
        target.etHouseIntroduce = finder.castView(view, R.id.et_house_introduce, "field 'etHouseIntroduce'");
        view = finder.findRequiredView(source, R.id.rv_img_list, "field 'rvImgList'");
        target.rvImgList = finder.castView(view, R.id.rv_img_list, "field 'rvImgList'");
        view = finder.findRequiredView(source, R.id.recycler_rent, "field 'recyclerRent'");
        target.recyclerRent = finder.castView(view, R.id.recycler_rent, "field 'recyclerRent'");
        // The submit button has no field, only a listener, so nothing for it appears in unbind.
        view = finder.findRequiredView(source, R.id.fbtn_submit, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears every field that bind set, so the activity no longer holds views after unbinding; the
     * click listeners stay on the views.
     */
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
        target.etRentPrice = null;
        target.tvPaymentWay = null;
        // The RecyclerView fields are cleared as well, though their adapters and listeners set in
        // initData are left in place.
        target.rvFacilityList = null;
        target.llRent = null;
        target.etHouseIntroduce = null;
        target.rvImgList = null;
        target.recyclerRent = null;
    }
}
