/*
 * Lets the user create a delivery address, or edit one passed in as the "bean" extra. The map
 * location, region and street are chosen in child screens that report back through
 * onActivityResult. Any Intent extras switch is_add off. Edit mode then prefills the form, and
 * requestData fetches the stored address to recover its street and district ids. On save the form
 * is checked in a fixed order, copied into addressBean inside bean, and sent as JSON to
 * add_address with code 0 or update_address with code 1. A success for either code closes the
 * screen.
 */
package com.altenix.xiaoa.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppJsonUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.AddAddressBean;
import com.altenix.xiaoa.bean.AddressListBean;
import com.altenix.xiaoa.bean.GetAddressInfo;
import com.altenix.xiaoa.bean.LocationBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;
import com.suke.widget.SwitchButton;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 添加地址
 */

public class AddAddressAty extends BaseAty {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.et_address)
    EditText etAddress;//地址
    @Bind(R.id.iv_sel_address)
    ImageView ivSelAddress;//地图
    @Bind(R.id.et_address_info)
    EditText etAddressInfo;//具体地址信息
    @Bind(R.id.et_user_name)
    EditText etUserName;//收货人姓名
    @Bind(R.id.et_user_tel)
    EditText etUserTel;//收货人电话
    @Bind(R.id.switch_button)
    SwitchButton switchButton;//是否设为默认地址
    @Bind(R.id.tv_sel_region)
    TextView tvSelRegin;//所在地区
    @Bind(R.id.tv_sel_street)
    TextView tvSelStreet;//所属街道

    //区域、楼层、门牌信息
    String address = "";
    String address_info = "";
    String consignee = "";
    String mobile = "";

    /**
     * True unless the screen was opened with extras. It decides which request save sends, whether
     * a region pick is required, and whether requestData fetches anything.
     */
    private boolean is_add = true;

    private String  name = "";  //所在区域名字
    /**
     * City id returned by the region picker. It is sent as the address city and is required only
     * when adding.
     */
    private String id = ""; //所在区域id
    private String region_name = "";
    /**
     * District id that the street picker needs. It comes from the region picker, or in edit mode
     * from the address_info response.
     */
    private String region_id = "";
    /**
     * Required on save. It is cleared whenever a new region is picked, so a street from the
     * previous region cannot be submitted.
     */
    private String street_id = "";
    private String street_name = "";//街道名字

    /**
     * Request body sent on save: the token, the address_id in edit mode only, and the nested
     * addressBean.
     */
    AddAddressBean bean;
    AddressListBean info;//修改时传进来的list
    AddAddressBean.AddressBean addressBean;
    /**
     * Body of the edit-mode fetch. initData builds it, and requestData sends it.
     */
    GetAddressInfo getAddressInfo;
    LocationBean locationBean;

    @Override
    public int getLayoutId() {
        return R.layout.add_address_aty;
    }

    @Override
    public void initData() {
        bean = new AddAddressBean();
        addressBean = new AddAddressBean.AddressBean();
        locationBean = new LocationBean();

        // Any extras at all mean edit mode, and the "bean" extra is then read as an
        // AddressListBean.
        if (getIntent().getExtras() != null) {
            is_add = false;
            info = (AddressListBean) getIntent().getSerializableExtra("bean");
            getAddressInfo = new GetAddressInfo();
            getAddressInfo.setToken(UserManger.getECToken());
            getAddressInfo.setAddress_id(info.getId());
            etAddress.setText(info.getAddress());
            etAddressInfo.setText(info.getAddress_info());
            etUserName.setText(info.getConsignee());
            etUserTel.setText(info.getMobile());
            // Region text is shown only when the stored address has a province name. It is joined
            // as province-city-district, for example A-B-C.
            if (!TextUtils.isEmpty(info.getProvince_name())) {
                tvSelRegin.setText(info.getProvince_name() + "-" + info.getCity_name() + "-" + info.getDistrict_name());
                tvSelStreet.setText(info.getStreet_name());
            }
            // The stored coordinates are copied so that saving without reopening the map keeps the
            // old location.
            locationBean.setLatitude(info.getLocation().getLatitude());
            locationBean.setLongitude(info.getLocation().getLongitude());
            addressBean.setLocation(locationBean);

            // The address_id on the outer bean identifies the record for update_address.
            bean.setAddress_id(info.getId());
            if (info.getDefault_address() == 1) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
        }
        tvBarTitle.setText("新增收货地址");
        tvRight.setText("保存");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.text_orange));

    }

    @Override
    public void requestData() {
        if (!is_add) {
            showLoadingDialog("");
            // Request code 2 returns the street and district ids, which the "bean" extra is not
            // read for.
            new Mall().address_info(JSON.toJSONString(getAddressInfo), this, 2);
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_sel_address, R.id.tv_right, R.id.tv_sel_street, R.id.tv_sel_region})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                address = etAddress.getText().toString();
                address_info = etAddressInfo.getText().toString();
                consignee = etUserName.getText().toString();
                mobile = etUserTel.getText().toString();

                // Checks run in this order and stop at the first failure, so each tap shows at
                // most one toast.
                if (TextUtils.isEmpty(address)) {
                    showToast("请输入地址");
                    return;
                } else if (TextUtils.isEmpty(address_info)) {
                    showToast("请输入楼层、门牌");
                    return;
                } else if (TextUtils.isEmpty(consignee)) {
                    showToast("请输入收货人姓名");
                    return;
                } else if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入收货人电话");
                    return;
                } else if (TextUtils.isEmpty(id) && is_add) {
                    showToast("请选择所在地区");
                    return;
                } else if (TextUtils.isEmpty(street_id)) {
                    showToast("请选择街道");
                    return;
                }
                // The default flag is sent as the string "true" or "false".
                if (switchButton.isChecked()) {
                    addressBean.setSet_default("true");
                } else {
                    addressBean.setSet_default("false");
                }

                addressBean.setAddress(address);
                addressBean.setAddress_info(address_info);
                addressBean.setConsignee(consignee);
                addressBean.setMobile(mobile);
                addressBean.setCity(id);
                addressBean.setStreet(street_id);
                bean.setAddress(addressBean);
                bean.setToken(UserManger.getECToken());

                // One loading dialog covers either request, and onSuccess finishes the screen for
                // codes 0 and 1.
                showLoadingDialog("");
                if (is_add) {
                    new Mall().add_address(JSON.toJSONString(bean), this, 0);
                }else {
                    new Mall().update_address(JSON.toJSONString(bean),this,1);
                }
                break;
            case R.id.iv_sel_address: //选择地址
                // Codes 100, 200 and 300 tie each picker to its branch in onActivityResult.
                startActivityForResult(MapViewAty.class, null, 100);
                break;
            case R.id.tv_sel_region: //所在地区
                startActivityForResult(MallChooseCityAty.class, null, 200);
                break;
            case R.id.tv_sel_street:
                // A street can only be picked within a known district, which is passed to the
                // picker as the "city" extra.
                if (TextUtils.isEmpty(region_id)){
                    showToast("请先选择区域");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("city",region_id);
                startActivityForResult(MallChooseStreetAty.class,bundle,300);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing, because data is read only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                locationBean.setLatitude(data.getStringExtra("lat"));
                locationBean.setLongitude(data.getStringExtra("lng"));
                etAddress.setText(data.getStringExtra("address"));
                addressBean.setLocation(locationBean);
            } else if (requestCode == 200) {
                name = data.getStringExtra("name");
                id = data.getStringExtra("id");
                region_name = data.getStringExtra("region_name");
                region_id = data.getStringExtra("region_id");
                tvSelRegin.setText(name);
                // Picking a new region discards the earlier street, so a fresh street must be
                // chosen before save passes.
                street_id = "";
                street_name = "";
                tvSelStreet.setText(street_name);
            } else if (requestCode == 300){
                street_name = data.getStringExtra("name");
                street_id = data.getStringExtra("id");
                tvSelStreet.setText(street_name);
                // The picked street id is written into addressBean here as well as on save.
                addressBean.setStreet(street_id);
            }
        }
    }

    @Override
    public void onSuccess(String string, Call call, Response response, int reqeustCode) {

        switch (reqeustCode) {
            case 0:
                showToast("添加成功");
                finish();
                break;
            case 1:
                showToast("修改成功");
                finish();
                break;
            case 2:
                // Only the ids are taken from the stored address; the visible texts were filled
                // from the "bean" extra in initData.
                street_id = AppJsonUtil.getMallString(string,"street");
                region_id = AppJsonUtil.getMallString(string,"district");
                break;
        }

        // The base handler runs after finish has already been requested for codes 0 and 1.
        super.onSuccess(string, call, response, reqeustCode);
    }
}
