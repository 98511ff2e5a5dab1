package com.cybevex.crm.bean;

/**
 * A contact linked (or linkable) to a project. Both ids are text: cpy_id is the contact's
 * customer, "" when the user may not open it; cpy_name is that customer's name.
 */
public class ProjectContacterBean {
    private String user_id;
    private String name;
    private String email;
    private String cpy_id;
    private String cpy_name;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getCpy_id() {
        return cpy_id;
    }

    public String getCpy_name() {
        return cpy_name;
    }
}
