/*
 * Groups a location, a pagination object, an action type and a token into one request object; each
 * part is set separately and nothing checks that all are present.
 */
package com.altenix.xiaoa.bean;

/**
 * body of the recommended goods request
 */
public class RecommendGetDataBean {
    private LocationBean location;
    /**
     * A PaginationBean whose fields were never set carries page 0 and count 0, since both are
     * primitive ints.
     */
    private PaginationBean pagination;
    private String action_type;
    private String token;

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

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
