package com.cybevex.crm.bean;

import java.util.List;

/**
 * A page of orders; psize is the number of the last page.
 */
public class OrderListBean {
    private int cur_page;
    private int psize;
    private List<OrderBean> orders;

    public int getCur_page() {
        return cur_page;
    }

    public int getPsize() {
        return psize;
    }

    public List<OrderBean> getOrders() {
        return orders;
    }
}
