/*
 * Describes one goods item: its ids, name and price, a main image, a picture list, name-value
 * properties, related goods, and specification groups whose values can each be marked chosen. One
 * ImgBean type serves the main image, every picture and each related item's image. Because the
 * class fills more than one kind of response, any field a response lacks keeps its default: null
 * for strings, objects and lists, 0 for the two int ids, and false for is_choose.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * data of goods/detail, and one goods of a shop list
 */
public class GoodDetailsInfo {
    private int seller_id;
    /**
     * Both an int goods_id and a String id exist; they are set independently and nothing ties them
     * together, so code must read whichever one the response filled, and a missing goods_id reads
     * as 0.
     */
    private int goods_id;
    private String id;
    private String goods_name;
    /**
     * shop_price is a string, and related goods carry only unformatted_shop_price, also a string,
     * so any price arithmetic on either needs parsing.
     */
    private String shop_price;
    private ImgBean img;
    private List<ImgBean> pictures;
    private List<PropertiesBean> properties;
    private List<RelatedGoodsBean> related_goods;
    private List<SpecificationBean> specification;

    public int getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public ImgBean getImg() {
        return img;
    }

    public void setImg(ImgBean img) {
        this.img = img;
    }

    public List<ImgBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<ImgBean> pictures) {
        this.pictures = pictures;
    }

    public List<PropertiesBean> getProperties() {
        return properties;
    }

    public void setProperties(List<PropertiesBean> properties) {
        this.properties = properties;
    }

    public List<RelatedGoodsBean> getRelated_goods() {
        return related_goods;
    }

    public void setRelated_goods(List<RelatedGoodsBean> related_goods) {
        this.related_goods = related_goods;
    }

    public List<SpecificationBean> getSpecification() {
        return specification;
    }

    public void setSpecification(List<SpecificationBean> specification) {
        this.specification = specification;
    }

    public static class ImgBean {
        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    public static class PropertiesBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class RelatedGoodsBean {
        /**
         * goods_id is a String here but an int on the outer class, so moving a related id into the
         * outer goods_id needs Integer.parseInt, which throws NumberFormatException for
         * non-numeric text and for null.
         */
        private String goods_id;
        private String goods_name;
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
    }

    /**
     * One specification group: a name and several ValueBean options. Each option's is_choose
     * starts false, and nothing here limits a group to one chosen value, so the caller must
     * enforce a single choice if one is needed.
     */
    public static class SpecificationBean {
        private String name;
        private List<ValueBean> value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public void setValue(List<ValueBean> value) {
            this.value = value;
        }

        public static class ValueBean {
            /**
             * The option id is an int, so an option with no id reads as 0 and cannot be told apart
             * from a real id of 0.
             */
            private int id;
            private String label;
            private boolean is_choose;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public boolean isIs_choose() {
                return is_choose;
            }

            public void setIs_choose(boolean is_choose) {
                this.is_choose = is_choose;
            }
        }
    }
}
