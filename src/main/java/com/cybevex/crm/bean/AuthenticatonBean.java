package com.cybevex.crm.bean;

/**
 * The login reply's data.
 */
public class AuthenticatonBean {
    private String token;
    private String session_id;
    private int user_id;
    private int uid;
    private String roles;
    private int team_id;

    public String getToken() {
        return token;
    }

    public String getSession_id() {
        return session_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getUid() {
        return uid;
    }

    public String getRoles() {
        return roles;
    }

    public int getTeam_id() {
        return team_id;
    }
}
