/*
 * Collects the values for submitting a pickup order: a token, rec_id, the payment id, several
 * invoice fields, a bonus and the expected pickup time. Every field is a string with a plain
 * getter and setter. No field is checked or defaulted here, so anything left unset stays null.
 */
package com.altenix.xiaoa.bean;

/**
 * body of storepickup/flow/done (pickup)
 */
public class MySelfSubmitInfo {
    private String token;
    private String rec_id;
    private String pay_id;
    private String need_inv;
    /**
     * The inv_ fields together describe an invoice, while need_inv is a separate string. Whatever
     * need_inv holds, this class neither clears nor ignores the other invoice fields.
     */
    private String inv_payee;
    private String inv_content;
    private String inv_tax_no;
    private String inv_type;
    private String inv_title_type;
    /**
     * bonus is a single string, not a list, so it holds at most one value.
     */
    private String bonus;
    /**
     * expect_pickup_time is one string, unlike the separate date and start/end time strings in
     * MySelfInfo, so those must be combined into one value before it is set.
     */
    private String expect_pickup_time;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getNeed_inv() {
        return need_inv;
    }

    public void setNeed_inv(String need_inv) {
        this.need_inv = need_inv;
    }

    public String getInv_payee() {
        return inv_payee;
    }

    public void setInv_payee(String inv_payee) {
        this.inv_payee = inv_payee;
    }

    public String getInv_content() {
        return inv_content;
    }

    public void setInv_content(String inv_content) {
        this.inv_content = inv_content;
    }

    public String getInv_tax_no() {
        return inv_tax_no;
    }

    public void setInv_tax_no(String inv_tax_no) {
        this.inv_tax_no = inv_tax_no;
    }

    public String getInv_type() {
        return inv_type;
    }

    public void setInv_type(String inv_type) {
        this.inv_type = inv_type;
    }

    public String getInv_title_type() {
        return inv_title_type;
    }

    public void setInv_title_type(String inv_title_type) {
        this.inv_title_type = inv_title_type;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getExpect_pickup_time() {
        return expect_pickup_time;
    }

    public void setExpect_pickup_time(String expect_pickup_time) {
        this.expect_pickup_time = expect_pickup_time;
    }
}
