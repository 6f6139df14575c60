/*
 * Request body for one seller's goods, holding pagination, the seller's id, the token and a nested
 * filter with a category id. The seller id and category id are primitive ints, so an unset one
 * reads as 0 rather than null, while pagination, token and filter stay null until set.
 */
package com.altenix.xiaoa.bean;

/**
 * body of merchant/goods/list
 */
public class GetShopGoodList {
    private PaginationBean pagination;
    private int seller_id;
    private String token;
    private FilterBean filter;

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }

    public int getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public FilterBean getFilter() {
        return filter;
    }

    public void setFilter(FilterBean filter) {
        this.filter = filter;
    }

    public static class FilterBean {
        private int category_id;

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }
    }
}
