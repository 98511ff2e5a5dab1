package com.cybevex.crm.bean;

/**
 * A contact title (titles).
 */
public class TitlesBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
