/*
 * Describes one suggested goods entry: id, name and price, plus a nested image whose thumb string
 * holds the picture reference.
 */
package com.altenix.xiaoa.bean;

/**
 * one goods of goods/suggestlist
 */
public class MallSuggestlistBean {
    private String goods_id;
    private String name;
    /**
     * shop_price is a string, so it must be parsed before any arithmetic or numeric sorting.
     */
    private String shop_price;
    private ImgBean img;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public ImgBean getImg() {
        return img;
    }

    public void setImg(ImgBean img) {
        this.img = img;
    }

    /**
     * It has the same shape as the thumbnail wrappers in MallInfo and MallOrderBean but is a
     * distinct class, so values cannot move between them without copying.
     */
    public static class ImgBean {
        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
