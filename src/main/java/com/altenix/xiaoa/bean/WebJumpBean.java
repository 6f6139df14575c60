/*
 * Describes a tappable item: image, title and content to show, plus jump_type and a set of target
 * fields, a URL, a product, a notice, a store or a goods category with its name. All are strings,
 * and nothing here checks that the target field a given jump_type needs is filled, so readers must
 * handle null.
 */
package com.altenix.xiaoa.bean;

/**
 * A jump target (ads, the alert, block and nearby items): jump_type decides which screen opens
 */
public class WebJumpBean {
    private String img;
    private String title;
    /**
     * Kept as a string, so it must be compared with equals, not ==.
     */
    private String jump_type;
    private String jump_url;
    private String product_id;
    private String content;
    private String notice_id;
    private String store_id;
    /**
     * goods_category_id and cat_name go together: the category's id and its name.
     */
    private String goods_category_id;
    private String cat_name;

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

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getGoods_category_id() {
        return goods_category_id;
    }

    public void setGoods_category_id(String goods_category_id) {
        this.goods_category_id = goods_category_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}
