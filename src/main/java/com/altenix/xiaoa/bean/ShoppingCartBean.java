/*
 * Mirrors the cart response as a tree: one total of item count and price, then one CartListBean
 * per seller, each with its list of goods and each item with an optional image object. Only
 * goods_id and goods_number are ints; prices, subtotals and the checked flag are strings, so
 * amounts must be parsed before any arithmetic and flags compared as text.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * data of cart/list: one group per seller
 */
public class ShoppingCartBean {
    private TotalBean total;
    private List<CartListBean> cart_list;

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public List<CartListBean> getCart_list() {
        return cart_list;
    }

    public void setCart_list(List<CartListBean> cart_list) {
        this.cart_list = cart_list;
    }

    /**
     * The cart-wide sums; both are strings, so code that changes a quantity must parse them, e.g.
     * "3" to 3, before it can add one.
     */
    public static class TotalBean {
        private String goods_number;
        private String goods_price;

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }
    }

    public static class CartListBean {
        private String seller_name;
        private List<GoodsListBean> goods_list;
        /**
         * A primitive boolean, so it reads false whenever the JSON leaves it out; its getter is
         * named isIs_choose because the field already starts with is_.
         */
        private boolean is_choose;

        public String getSeller_name() {
            return seller_name;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.goods_list = goods_list;
        }

        public boolean isIs_choose() {
            return is_choose;
        }

        public void setIs_choose(boolean is_choose) {
            this.is_choose = is_choose;
        }

        /**
         * One line of the cart. rec_id is the string id that cart/update and flow/done send back,
         * while goods_id and goods_number are ints.
         */
        public static class GoodsListBean {
            private int goods_id;
            /**
             * Quantity as an int, 0 when absent; cart/update sends a replacement value for it in
             * new_number.
             */
            private int goods_number;
            private String rec_id;
            /**
             * A string, not a boolean, so any test of it has to compare text.
             */
            private String is_checked;
            /**
             * Taken from the server as text; nothing in this class recomputes it from goods_price
             * and goods_number when the quantity changes.
             */
            private String subtotal;
            private String goods_name;
            private String goods_price;
            private String attr;
            private ImgBean img;

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public int getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(int goods_number) {
                this.goods_number = goods_number;
            }

            public String getRec_id() {
                return rec_id;
            }

            public void setRec_id(String rec_id) {
                this.rec_id = rec_id;
            }

            public String getIs_checked() {
                return is_checked;
            }

            public void setIs_checked(String is_checked) {
                this.is_checked = is_checked;
            }

            public String getSubtotal() {
                return subtotal;
            }

            public void setSubtotal(String subtotal) {
                this.subtotal = subtotal;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getAttr() {
                return attr;
            }

            public void setAttr(String attr) {
                this.attr = attr;
            }

            public ImgBean getImg() {
                return img;
            }

            public void setImg(ImgBean img) {
                this.img = img;
            }

            /**
             * The image arrives as an object with a single thumb field, as in
             * {"img":{"thumb":"..."}}; img itself is null when the key is missing.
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
    }
}
