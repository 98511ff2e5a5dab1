package com.cybevex.crm.bean;

/**
 * A follow-up stage of a project (projects/stages).
 */
public class ProjectStatusBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
