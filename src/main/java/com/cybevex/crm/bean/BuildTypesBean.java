package com.cybevex.crm.bean;

/**
 * A building type of a project (projects/buildTypes).
 */
public class BuildTypesBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
