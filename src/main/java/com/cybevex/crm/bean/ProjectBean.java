package com.cybevex.crm.bean;

/**
 * A project row.
 */
public class ProjectBean {
    private String name;
    private String charge_name;
    private String location;
    private int pro_id;

    public String getName() {
        return name;
    }

    public String getCharge_name() {
        return charge_name;
    }

    public String getLocation() {
        return location;
    }

    public int getPro_id() {
        return pro_id;
    }
}
