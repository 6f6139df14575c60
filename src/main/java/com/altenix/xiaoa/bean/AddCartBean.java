/*
 * goods_id and number are primitive ints, so a body sent before they are set carries 0 for each
 * rather than omitting them.
 */
package com.altenix.xiaoa.bean;

/**
 * body of cart/create
 */
public class AddCartBean {
    private LocationBean location;
    private String token;
    private int goods_id;
    private int number;
    /**
     * A boxed array that stays null until setSpec runs, and whose elements may themselves be null,
     * unlike the int fields.
     */
    private Integer[] spec;

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public Integer[] getSpec() {
        return spec;
    }

    public void setSpec(Integer[] spec) {
        this.spec = spec;
    }
}
