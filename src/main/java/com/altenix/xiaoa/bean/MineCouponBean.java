/*
 * Describes one coupon with its kind, amount, minimum spend, two end dates and a store id. Money
 * and dates are strings, so checks such as whether an order reaches min_goods_amount or whether
 * use_end_date has passed need parsing by the caller.
 */
package com.altenix.xiaoa.bean;

/**
 * one coupon of User/myBonus
 */
public class MineCouponBean {
    /**
     * usebonus_type and type are two separate strings, and nothing here ties one to the other.
     */
    private String usebonus_type;
    private String type_money;
    private String min_goods_amount;
    /**
     * send_end_date and use_end_date are separate deadlines stored side by side, with no ordering
     * between them checked here.
     */
    private String send_end_date;
    private String use_end_date;
    private String type;
    /**
     * store_id is an int, so an unset value reads as 0.
     */
    private int store_id;

    public String getUsebonus_type() {
        return usebonus_type;
    }

    public void setUsebonus_type(String usebonus_type) {
        this.usebonus_type = usebonus_type;
    }

    public String getType_money() {
        return type_money;
    }

    public void setType_money(String type_money) {
        this.type_money = type_money;
    }

    public String getMin_goods_amount() {
        return min_goods_amount;
    }

    public void setMin_goods_amount(String min_goods_amount) {
        this.min_goods_amount = min_goods_amount;
    }

    public String getSend_end_date() {
        return send_end_date;
    }

    public void setSend_end_date(String send_end_date) {
        this.send_end_date = send_end_date;
    }

    public String getUse_end_date() {
        return use_end_date;
    }

    public void setUse_end_date(String use_end_date) {
        this.use_end_date = use_end_date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }
}
