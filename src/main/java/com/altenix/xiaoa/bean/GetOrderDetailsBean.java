package com.altenix.xiaoa.bean;

/**
 * body of the order detail, express, cancel and confirm requests
 */
public class GetOrderDetailsBean {
    private String token;
    private String order_id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
