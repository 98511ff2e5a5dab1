/*
 * One page of note messages: three paging counters and a msgs list of NoteMsgBean, with getters
 * and setters only.
 */
package com.cybevex.crm.bean;

import java.util.ArrayList;

/**
 * @Describe: 记事列表
 */

public class NoteListBean {

    private int cur_page;
    private int psize;
    private int size;
    /**
     * An ArrayList, so setMsgs accepts only that type; stays null if never set.
     */
    private ArrayList<NoteMsgBean> msgs;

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

    public ArrayList<NoteMsgBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(ArrayList<NoteMsgBean> msgs) {
        this.msgs = msgs;
    }
}
