/*
 * goods_id is a String here while AddCartBean holds an int goods_id, so the same goods value needs
 * converting between them; comment_type is also text, and pagination stays null until set.
 */
package com.altenix.xiaoa.bean;

/**
 * body of goods/comments (goods/detail and goods/desc send goods_id alone)
 */
public class GetGoodCommentBean {
    private String goods_id;
    private String comment_type;
    private PaginationBean pagination;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getComment_type() {
        return comment_type;
    }

    public void setComment_type(String comment_type) {
        this.comment_type = comment_type;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBean pagination) {
        this.pagination = pagination;
    }
}
