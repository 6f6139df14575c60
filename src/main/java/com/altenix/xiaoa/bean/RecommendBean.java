/*
 * Stores one recommended product's id, image, title and price text, each set and read as is.
 */
package com.altenix.xiaoa.bean;

/**
 * one goods of Index/providerRecommend
 */
public class RecommendBean {
    private String product_id;
    private String img;
    private String title;
    /**
     * price is text, so sorting or summing recommendations needs parsing; comparing the strings
     * orders "10" before "9".
     */
    private String price;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
