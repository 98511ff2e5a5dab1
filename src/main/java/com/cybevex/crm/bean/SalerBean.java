package com.cybevex.crm.bean;

/**
 * A member of a sales team.
 */
public class SalerBean {
    private String user_name;
    private int user_id;

    public String getUser_name() {
        return user_name;
    }

    public int getUser_id() {
        return user_id;
    }
}
