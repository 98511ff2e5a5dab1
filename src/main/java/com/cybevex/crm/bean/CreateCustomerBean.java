package com.cybevex.crm.bean;

/**
 * The id of a customer just created or updated.
 */
public class CreateCustomerBean {
    private int id;

    public int getId() {
        return id;
    }
}
