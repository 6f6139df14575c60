/*
 * Request body for checking an order, carrying the token, a LocationBean, the rec_id string and an
 * address id.
 */
package com.altenix.xiaoa.bean;

/**
 * body of flow/checkOrder
 */
public class GetShopShipBean {
    private String token;
    private LocationBean location;
    private String rec_id;
    /**
     * Integer rather than int, so an unset address id stays null and is kept distinct from an
     * explicit 0, unlike the int ids in the other request bodies.
     */
    private Integer address_id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public Integer getAddress_id() {
        return address_id;
    }

    public void setAddress_id(Integer address_id) {
        this.address_id = address_id;
    }
}
