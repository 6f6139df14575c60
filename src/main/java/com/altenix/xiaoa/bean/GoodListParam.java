/*
 * Request body for the goods list: pagination plus a filter of type getGoodListBean; unlike the
 * other list request bodies it has no token field.
 */
package com.altenix.xiaoa.bean;

/**
 * body of goods/list
 */
public class GoodListParam {
    private PaginationBean pagination;
    private getGoodListBean filter;

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public getGoodListBean getFilter() {
        return filter;
    }

    public void setFilter(getGoodListBean filter) {
        this.filter = filter;
    }
}
