/*
 * Holds the list of payment options, each with a code, a display name and a selected flag; the
 * list is returned by reference and is null until set.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * data of shop/payment
 */
public class PaymentInfo {
    private List<PaymentBean> payment;

    public List<PaymentBean> getPayment() {
        return payment;
    }

    public void setPayment(List<PaymentBean> payment) {
        this.payment = payment;
    }

    public static class PaymentBean {
        private String pay_code;
        private String pay_name;
        /**
         * is_sel is a primitive boolean defaulting to false; its accessor is named isIs_sel, and
         * nothing here keeps only one entry selected at a time.
         */
        private boolean is_sel;

        public String getPay_code() {
            return pay_code;
        }

        public void setPay_code(String pay_code) {
            this.pay_code = pay_code;
        }

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }

        public boolean isIs_sel() {
            return is_sel;
        }

        public void setIs_sel(boolean is_sel) {
            this.is_sel = is_sel;
        }
    }
}
