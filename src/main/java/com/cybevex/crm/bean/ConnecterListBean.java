/*
 * One page of a contact list: the contacts plus three paging counters, with getters and setters
 * and no logic.
 */
package com.cybevex.crm.bean;

import java.util.List;

/**
 * @Describe:联系人列表实体类
 */

public class ConnecterListBean {

    private int size;
    private int cur_page;
    private int psize;
    /**
     * Stays null when never set; callers must check before iterating, and the getter returns the
     * stored list itself.
     */
    private List<ConnecterBean> contacts;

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
