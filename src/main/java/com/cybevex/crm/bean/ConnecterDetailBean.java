package com.cybevex.crm.bean;

/**
 * A contact's detail; parent_id and parent_name are its customer's.
 */
public class ConnecterDetailBean {
    private String name;
    private String mobile;
    private String phone;
    private String email;
    private String title;
    private String function;
    private String comment;
    private int parent_id;
    private String parent_name;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getTitle() {
        return title;
    }

    public String getFunction() {
        return function;
    }

    public String getComment() {
        return comment;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getParent_name() {
        return parent_name;
    }
}
