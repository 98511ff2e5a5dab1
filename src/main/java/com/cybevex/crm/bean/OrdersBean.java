/*
 * One line of a contract's order list: product name and subsection text, and ordered, delivered
 * and invoiced quantities. It also holds unit, unit price, discount, subtotal, tax and a note.
 * Getters and setters only; nothing is computed.
 */
package com.cybevex.crm.bean;

public class OrdersBean {
    /**
     * deliveredQuantity : 0
     * discount : 0.9
     * explain :
     * orderQuantity : 10
     * price : 30.9
     * productName : 4.0-200mm空压机专用管
     * subsection : 4∠100
     * subTotal : 278.1
     * tax : 2891003
     * tax_name : 13%
     * volumeUnit : 米
     */

    private int deliveredQuantity;
    /**
     * Acts as a multiplier in the samples, 0.9 or 1.
     */
    private double discount;
    private String explain;
    /**
     * In the first sample line, 10 units at price 30.9 with discount 0.9 give 10 × 30.9 × 0.9 =
     * 278.1, the listed subTotal. The second line gives 1 × 300 × 1 = 300.
     */
    private int orderQuantity;
    private double price;
    private String productName;
    private String subsection;
    /**
     * Stored as given, not derived from price, quantity and discount.
     */
    private double subTotal;
    /**
     * A String although the sample gives a number; the sample's tax_name key has no matching
     * field.
     */
    private String tax;
    private String volumeUnit;
    /**
     * Absent from the sample; stays 0 when unset.
     */
    private int invoiceQuantity;



    /**
     * Unit text, such as 米 or 件 in the sample.
     */
    public String getVolumeUnit() {
        return volumeUnit;
    }

    public void setVolumeUnit(String volumeUnit) {
        this.volumeUnit = volumeUnit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getDeliveredQuantity() {
        return deliveredQuantity;
    }

    public void setDeliveredQuantity(int deliveredQuantity) {
        this.deliveredQuantity = deliveredQuantity;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(int orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getSubsection() {
        return subsection;
    }

    public void setSubsection(String subsection) {
        this.subsection = subsection;
    }

    public int getInvoiceQuantity() {
        return invoiceQuantity;
    }

    public void setInvoiceQuantity(int invoiceQuantity) {
        this.invoiceQuantity = invoiceQuantity;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }
}
