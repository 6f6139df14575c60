/*
 * Holds a project's id, name, latitude and longitude, with accessors that neither convert nor
 * validate.
 */
package com.altenix.xiaoa.bean;

/**
 * one project (estate) of Index/projectList; the coordinates travel as strings
 */
public class ProjectBean {
    private String project_id;
    private String name;
    /**
     * Before map use, latitude and longitude must be parsed; Double.parseDouble throws
     * NullPointerException on null and NumberFormatException on empty text.
     */
    private String latitude;
    private String longitude;

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
