/*
 * One goods entry in a list response, made of an id, a name, two price strings and a thumbnail
 * holder, with no logic beyond getters and setters.
 */
package com.altenix.xiaoa.bean;

/**
 * one goods of merchant/goods/list and goods/list
 */
public class GoodlistBean {
    private String goods_id;
    private String goods_name;
    /**
     * Both shop_price and unformatted_shop_price are strings, so numeric use such as sorting by
     * price needs parsing, whichever of the two is read.
     */
    private String shop_price;
    private String unformatted_shop_price;
    private ImgBean img;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getUnformatted_shop_price() {
        return unformatted_shop_price;
    }

    public void setUnformatted_shop_price(String unformatted_shop_price) {
        this.unformatted_shop_price = unformatted_shop_price;
    }

    public ImgBean getImg() {
        return img;
    }

    public void setImg(ImgBean img) {
        this.img = img;
    }

    /**
     * A separate ImgBean from the ones in GoodDetailsInfo and GetShopShipInfo, with the same
     * single thumb field; converting between them means copying thumb across by hand.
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
