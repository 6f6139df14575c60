/*
 * Holds one latitude and longitude pair as two strings, each with a plain getter and setter. It is
 * Serializable, so it can be written out along with any object that embeds it.
 */
package com.altenix.xiaoa.bean;

import java.io.Serializable;

/**
 * a point sent to the shop server
 */
public class LocationBean implements Serializable {
    /**
     * Both coordinates are strings with no range or format check here, so a caller that needs
     * numbers must parse them itself.
     */
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
