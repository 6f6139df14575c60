/*
 * Token plus an int address_id, the same type as AddressListBean.getId; address_id stays 0 when
 * not set.
 */
package com.altenix.xiaoa.bean;

/**
 * body of address/info
 */
public class GetAddressInfo {
    private String token;
    private int address_id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }
}
