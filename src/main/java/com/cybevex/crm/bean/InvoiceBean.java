/*
 * Invoice part of a contract holding only its status text, such as Waiting in the sample.
 */
package com.cybevex.crm.bean;

public class InvoiceBean {
    /**
     * invoiceStatus : Waiting
     */

    private String invoiceStatus;

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }
}
