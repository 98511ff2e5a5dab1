/*
 * One page of a customer list: three paging counters and a users list of CustomerBean, with
 * getters and setters only.
 */
package com.cybevex.crm.bean;

import java.util.List;

/**
 * @Describe:客户列表实体类
 */

public class CustomerListBean {

    /**
     * cur_page : 1
     * psize : 10
     * size : 12
     */

    private int cur_page;
    /**
     * In the sample, psize is 10 while size is 12, so size may exceed psize.
     */
    private int psize;
    private int size;
    /**
     * Stays null if never set; the getter returns the stored list itself.
     */
    private List<CustomerBean> users;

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

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<CustomerBean> getUsers() {
        return users;
    }

    public void setUsers(List<CustomerBean> users) {
        this.users = users;
    }
}
