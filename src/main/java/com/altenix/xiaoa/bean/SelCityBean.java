/*
 * Models one group of the city list: alias is the group's key and city holds its entries, each an
 * id and a display name kept as strings.
 */
package com.altenix.xiaoa.bean;

import java.util.List;

/**
 * one letter group of Index/cityList
 */
public class SelCityBean {
    private String alias;
    /**
     * Null when the field is absent; the getter returns this same list, so changes made through it
     * reach this object.
     */
    private List<CityBean> city;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public static class CityBean {
        private String city_id;
        private String city_name;

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }
    }
}
