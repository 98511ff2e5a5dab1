/*
 * Response that adds a single list of GutsListBean items to the shared response base.
 */
package com.cybevex.crm.bean;

import com.cybevex.crm.net.common.BasicResponse;

import java.util.List;

public class NewsBean extends BasicResponse {
    /**
     * gutsList : [{"createTime":"2017-09-08 11:11:11","gutsId":"北京昌平","title":3,"type":1},{"createTime":"2017-09-07 10:10:10","gutsId":"北京顺义","title":1,"type":0},{"createTime":"2017-09-06 09:09:09","gutsId":"北京朝阳","title":2,"type":0}]
     */

    private List<GutsListBean> gutsList;

    /**
     * Returns the stored list itself, or null if never set.
     */
    public List<GutsListBean> getGutsList() {
        return gutsList;
    }

    public void setGutsList(List<GutsListBean> gutsList) {
        this.gutsList = gutsList;
    }

}
