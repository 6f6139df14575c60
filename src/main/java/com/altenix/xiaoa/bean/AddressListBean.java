/*
 * Implementing Serializable lets the bean go into an Intent extra; that write also serializes
 * location, so when location is non-null LocationBean must be Serializable too, or the write fails
 * with NotSerializableException.
 */
package com.altenix.xiaoa.bean;

import java.io.Serializable;

/**
 * one address of address/list; travels as extra bean
 */
public class AddressListBean implements Serializable {
    /**
     * An int, the same type as address_id in AddAddressBean and GetAddressInfo, so it can be
     * passed to them directly.
     */
    private int id;
    private String consignee;
    private String mobile;
    private String address;
    private String address_info;
    /**
     * Province, city, district and street names arrive as separate strings; AddAddressBean sends
     * only city and street, under different keys.
     */
    private String province_name;
    private String city_name;
    private String district_name;
    private String street_name;
    private LocationBean location;
    /**
     * An int here, whereas AddAddressBean.set_default is a String, so copying one into the other
     * needs conversion.
     */
    private int default_address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_info() {
        return address_info;
    }

    public void setAddress_info(String address_info) {
        this.address_info = address_info;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public int getDefault_address() {
        return default_address;
    }

    public void setDefault_address(int default_address) {
        this.default_address = default_address;
    }
}
