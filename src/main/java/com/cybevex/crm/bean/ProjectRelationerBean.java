package com.cybevex.crm.bean;

/**
 * A customer that can be linked to a project.
 */
public class ProjectRelationerBean {
    private int user_id;
    private String name;
    private String email;

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
