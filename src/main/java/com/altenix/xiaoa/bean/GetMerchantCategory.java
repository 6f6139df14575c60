package com.altenix.xiaoa.bean;

/**
 * body of the merchant category and shop info requests
 */
public class GetMerchantCategory {
    private String token;
    private int seller_id;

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
