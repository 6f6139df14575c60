/*
 * Holds one refund summary: serial, store name, goods count, refund amount, a status label and a
 * status code, plus a goods list whose entries carry a name, a count and an image holder. Unlike
 * RefundDetailsInfo, neither this class nor its nested types implement Serializable.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * one refund of refund/list
 */
public class RefundListBean {
    private String refund_sn;
    private String store_name;
    /**
     * total_goods_number is stored as given, not summed from goods_list, so it can differ from
     * adding each entry's goods_number, for example "3" beside two entries of "1".
     */
    private String total_goods_number;
    private String total_refund_amount;
    /**
     * label_service_status and service_status_code are separate strings; nothing here maps one to
     * the other.
     */
    private String label_service_status;
    private String service_status_code;
    private List<GoodsListBean> goods_list;

    public String getRefund_sn() {
        return refund_sn;
    }

    public void setRefund_sn(String refund_sn) {
        this.refund_sn = refund_sn;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getTotal_goods_number() {
        return total_goods_number;
    }

    public void setTotal_goods_number(String total_goods_number) {
        this.total_goods_number = total_goods_number;
    }

    public String getTotal_refund_amount() {
        return total_refund_amount;
    }

    public void setTotal_refund_amount(String total_refund_amount) {
        this.total_refund_amount = total_refund_amount;
    }

    public String getLabel_service_status() {
        return label_service_status;
    }

    public void setLabel_service_status(String label_service_status) {
        this.label_service_status = label_service_status;
    }

    public String getService_status_code() {
        return service_status_code;
    }

    public void setService_status_code(String service_status_code) {
        this.service_status_code = service_status_code;
    }

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * Distinct from the ImgBean types in OrderDetailsInfo and RefundDetailsInfo, and not
     * Serializable.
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

    /**
     * Has no price field, unlike RefundDetailsInfo.GoodsListBean, so a per-item price is not
     * available from a list entry.
     */
    public static class GoodsListBean {
        private String name;
        private String goods_number;
        private ImgBean img;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public ImgBean getImg() {
            return img;
        }

        public void setImg(ImgBean img) {
            this.img = img;
        }
    }
}
