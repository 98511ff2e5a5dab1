/*
 * One row of an order list: order and confirm times as text, customer name and id, total, invoice
 * status, sale and contact number. It has getters and setters only, and no value is derived or
 * checked.
 */
package com.cybevex.crm.bean;

/**
 * @Describe: 订单列表实体类
 */

public class OrderBean {


    /**
     * order_date : 2017-08-23 00:00:00
     * total : 534
     * invoice_status : Waiting
     * contact_no : SO090001
     * confirm_date : 2017-08-24 12:56:38
     * customer_id : 250
     */

    private String order_date;
    /**
     * Customer name as text, held apart from the numeric customer_id.
     */
    private String customer;
    /**
     * A double, 534 in the sample; it is not summed from any lines here.
     */
    private double total;
    /**
     * Free text, Waiting in the sample.
     */
    private String invoice_status;
    private String sale;
    /**
     * A text code, SO090001 in the sample.
     */
    private String contact_no;
    /**
     * Held as text; nothing here parses or compares the times.
     */
    private String confirm_date;
    /**
     * An int, 250 in the sample; an unset value reads as 0.
     */
    private int customer_id;

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getInvoice_status() {
        return invoice_status;
    }

    public void setInvoice_status(String invoice_status) {
        this.invoice_status = invoice_status;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getConfirm_date() {
        return confirm_date;
    }

    public void setConfirm_date(String confirm_date) {
        this.confirm_date = confirm_date;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }
}
