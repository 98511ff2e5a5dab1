package com.cybevex.crm.bean;

/**
 * A relation (network entry or competitor) of a project; rid is the relation's own id.
 */
public class ProjectRelationBean {
    private int rid;
    private String user_name;
    private String user_email;
    private boolean is_customer;

    public int getRid() {
        return rid;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_email() {
        return user_email;
    }

    public boolean isIs_customer() {
        return is_customer;
    }
}
