/*
 * Query for a goods list: an optional category, search keywords and a sort key.
 */
package com.altenix.xiaoa.bean;

/**
 * filter of goods/list; a null category_id is left out
 */
public class getGoodListBean {
    /**
     * Boxed Integer so an unset filter is null, not 0; with int, an unset filter would ask for
     * category 0.
     */
    private Integer category_id;
    private String keywords;
    private String sort_by;

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSort_by() {
        return sort_by;
    }

    public void setSort_by(String sort_by) {
        this.sort_by = sort_by;
    }
}
