/*
 * Location, token and an int seller_id; seller_id is primitive, so a body built without
 * setSeller_id carries 0, and GetMerchantCategory uses the same int type for its seller_id.
 */
package com.altenix.xiaoa.bean;

/**
 * body of cart/list
 */
public class GetCartListBean {
    private LocationBean location;
    private String token;
    private int seller_id;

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

    public int getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }
}
