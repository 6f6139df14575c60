/*
 * Two String fields only; bonus_sn travels as text, so leading zeros or letters in a coupon code
 * are preserved.
 */
package com.altenix.xiaoa.bean;

/**
 * body of the coupon binding
 */
public class BonusBindBean {
    private String token;
    private String bonus_sn;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBonus_sn() {
        return bonus_sn;
    }

    public void setBonus_sn(String bonus_sn) {
        this.bonus_sn = bonus_sn;
    }
}
