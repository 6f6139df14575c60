/*
 * Token, location and pagination, each left null until its setter runs; LocationBean and
 * PaginationBean are the same types other request bodies nest, so instances built for those can be
 * set here.
 */
package com.altenix.xiaoa.bean;

/**
 * body of merchant/nearby and of the order summary
 */
public class GetMallNearbyBean {
    private String token;
    private LocationBean location;
    private PaginationBean pagination;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }
}
