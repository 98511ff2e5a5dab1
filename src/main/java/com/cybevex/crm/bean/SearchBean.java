package com.cybevex.crm.bean;

/**
 * A global search hit. item_type: 0 customer, 1 contact, 2 quotation, 3 contract, 4 project.
 */
public class SearchBean {
    private int item_type;
    private String item_name;
    private int item_id;

    public int getItem_type() {
        return item_type;
    }

    public String getItem_name() {
        return item_name;
    }

    public int getItem_id() {
        return item_id;
    }
}
