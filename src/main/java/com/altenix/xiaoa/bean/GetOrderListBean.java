/*
 * Request body for listing orders, made of a type string, a PaginationBean and the token, each
 * null until set; nothing here checks the values, so the caller must fill all three.
 */
package com.altenix.xiaoa.bean;

/**
 * body of order/list
 */
public class GetOrderListBean {
    private String type;
    private PaginationBean pagination;
    private String token;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
