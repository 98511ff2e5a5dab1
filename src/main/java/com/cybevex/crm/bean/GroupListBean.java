/*
 * One page of groups: three paging counters and a teams list, with getters and setters only. In
 * the sample, size 2 and psize 2 come with two team entries.
 */
package com.cybevex.crm.bean;

import java.util.ArrayList;

public class GroupListBean {

    /**
     * size : 2
     * cur_page : 1
     * psize : 2
     * teams : [{"teamId":0,"teamName":"十大骑士"},{"teamId":2,"teamName":"吉多佛"}]
     */

    private int size;
    private int cur_page;
    private int psize;
    /**
     * Declared as ArrayList rather than List, so setTeams accepts only an ArrayList; stays null if
     * never set.
     */
    private ArrayList<GroupBean> teams;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCur_page() {
        return cur_page;
    }

    public void setCur_page(int cur_page) {
        this.cur_page = cur_page;
    }

    public int getPsize() {
        return psize;
    }

    public void setPsize(int psize) {
        this.psize = psize;
    }

    public ArrayList<GroupBean> getTeams() {
        return teams;
    }

    public void setTeams(ArrayList<GroupBean> teams) {
        this.teams = teams;
    }


}
