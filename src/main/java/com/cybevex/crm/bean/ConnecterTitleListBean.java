package com.cybevex.crm.bean;

import java.util.List;

/**
 * The contact titles list. Gson fills the List with an ArrayList, which the callers cast to.
 */
public class ConnecterTitleListBean {
    private List<TitlesBean> titles;

    public List<TitlesBean> getTitles() {
        return titles;
    }
}
