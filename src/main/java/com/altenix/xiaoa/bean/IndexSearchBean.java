package com.altenix.xiaoa.bean;

/**
 * one hit of Index/indexsearch; module is rent_sale, shop_mall or neighbor
 */
public class IndexSearchBean {
    private String title;
    private String module;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
