package com.cybevex.crm.bean;

/**
 * A contact person of a customer; user_id is the contact's own id.
 */
public class ConnecterBean {
    private String name;
    private String function;
    private String email;
    private int user_id;

    public String getName() {
        return name;
    }

    public String getFunction() {
        return function;
    }

    public String getEmail() {
        return email;
    }

    public int getUser_id() {
        return user_id;
    }
}
