package com.cybevex.crm.bean;

import java.util.List;

/**
 * A page of projects; psize is the number of the last page.
 */
public class ProjectListBean {
    private int cur_page;
    private int psize;
    private List<ProjectBean> projects;

    public int getCur_page() {
        return cur_page;
    }

    public int getPsize() {
        return psize;
    }

    public List<ProjectBean> getProjects() {
        return projects;
    }
}
