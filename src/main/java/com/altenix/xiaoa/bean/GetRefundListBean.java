/*
 * Refund-list request body with just a token and a PaginationBean and no type field; both
 * references stay null until their setters run.
 */
package com.altenix.xiaoa.bean;

/**
 * body of refund/list
 */
public class GetRefundListBean {
    private String token;
    private PaginationBean pagination;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }
}
