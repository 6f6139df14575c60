/*
 * Three String fields with accessors and no logic; project_id is a String, the same type
 * UserManger.setProject_Id takes.
 */
package com.altenix.xiaoa.bean;

/**
 * one bound project of Door/myBindProjects
 */
public class DoorBean {
    private String name;
    private String project_id;
    private String house_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }
}
