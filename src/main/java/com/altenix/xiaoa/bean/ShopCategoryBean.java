/*
 * One category with an int id, which reads 0 when the JSON leaves it out, and its display name.
 */
package com.altenix.xiaoa.bean;

/**
 * one category of merchant/goods/category
 */
public class ShopCategoryBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
