/*
 * Result of a contact search. Like the contact list page it holds three paging counters and a
 * contacts list, plus a second list, users, of the same ConnecterBean type. No logic beyond
 * getters and setters.
 */
package com.cybevex.crm.bean;

import java.util.List;

/**
 * @Describe: 搜索联系人实体类
 */

public class ConnecterSearchBean {
    private int size;
    private int cur_page;
    private int psize;
    private List<ConnecterBean> contacts;
    /**
     * Separate from contacts; each list stays null on its own if never set.
     */
    private List<ConnecterBean> users;

    public List<ConnecterBean> getUsers() {
        return users;
    }

    public void setUsers(List<ConnecterBean> users) {
        this.users = users;
    }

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

    public List<ConnecterBean> getContacts() {
        return contacts;
    }

    public void setContacts(List<ConnecterBean> contacts) {
        this.contacts = contacts;
    }

}
