package com.cybevex.crm.bean;

/**
 * The logged-in user, as the users/{uid} reply gives it.
 */
public class UserBean {
    private String name;
    private String email;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
