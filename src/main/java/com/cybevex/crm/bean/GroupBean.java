package com.cybevex.crm.bean;

/**
 * A sales team.
 */
public class GroupBean {
    private int team_id;
    private String team_name;
    private String leader_name;

    public int getTeam_id() {
        return team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public String getLeader_name() {
        return leader_name;
    }
}
