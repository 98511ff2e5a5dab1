/*
 * Holds one contract's details: order and confirm times as text, contact and customer names,
 * tax-free, tax and total amounts, payment terms and state. It also holds nested delivery, invoice
 * and sales info and a list of order lines. Every field is a private value with a plain
 * getter/setter pair and no checks or derived values. Unset references stay null and unset amounts
 * stay 0.0. The field names match the keys in the sample above.
 */
package com.cybevex.crm.bean;

import java.util.List;

/**
 * @Describe:合同详情
 */

public class CompactBean {


    /**
     * contactId : 49
     * dateOrder : 2017-08-24 00:00:00
     * deliveryInfo : {"deliveredStrategy":"all","tradeTerms":true}
     * invoice : {"invoiceStatus":"Waiting"}
     * taxFreeAmount : 371.01
     * contactName : 测试
     * confirmDate : 2017-08-24 16:09:20
     * taxAmount : 62.99
     * state : confirmed
     * paymentProvision : 合同签订后一周内，收款40%  2017.07.31前  收款80%  货到7~10天内，付余款20%，发票及合格证
     * totalAmount : 434
     * priceList : CNY
     * orders : [{"deliveredQuantity":0,"discount":0.9,"explain":"","orderQuantity":10,"price":30.9,"productName":"4.0-200mm空压机专用管","subsection":"4∠100","subTotal":278.1,"tax":2891003,"tax_name":"13%","volumeUnit":"米"},{"deliveredQuantity":0,"discount":1,"explain":"","orderQuantity":1,"price":300,"productName":"德国技术手持电机整机-200","subsection":"220v","subTotal":300,"tax":2891003,"tax_name":"13%","volumeUnit":"件"},{"deliveredQuantity":0,"discount":1,"explain":"","orderQuantity":10,"price":340,"productName":"电机绕线机轴承安装","subsection":"220v","subTotal":3400,"tax":2891003,"tax_name":"13%","volumeUnit":"件"}]
     */

    private String contactId;
    /**
     * Held as text in the sample's date-and-time form; nothing here parses it.
     */
    private String dateOrder;
    private DeliveryInfoBean deliveryInfo;
    private String invoiceAddress;
    private SaleInfoBean saleInfo;
    private InvoiceBean invoice;
    /**
     * Amounts are doubles, so sums of them can carry binary rounding error.
     */
    private double taxFreeAmount;
    private String contactName;
    private String confirmDate;
    /**
     * In the sample, taxFreeAmount 371.01 plus taxAmount 62.99 gives totalAmount 434. This class
     * neither computes nor checks that sum.
     */
    private double taxAmount;
    private String customName;
    /**
     * Free text, confirmed in the sample; no enumeration limits the values.
     */
    private String state;
    /**
     * Free text of any length, holding in the sample several payment stages with percentages.
     */
    private String paymentProvision;
    private String deliveryAddress;
    /**
     * Stored as given; it is not derived from the order lines or the two tax fields.
     */
    private double totalAmount;
    /**
     * Carries a currency code in the sample, CNY.
     */
    private String priceList;
    /**
     * Stays null if never set, so callers must check before iterating.
     */
    private List<OrdersBean> orders;

    /**
     * Kept as a String although the sample gives a number.
     */
    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getDateOrder() {
        return dateOrder;
    }

    public void setDateOrder(String dateOrder) {
        this.dateOrder = dateOrder;
    }

    public DeliveryInfoBean getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfoBean deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public SaleInfoBean getSaleInfo() {
        return saleInfo;
    }

    public void setSaleInfo(SaleInfoBean saleInfo) {
        this.saleInfo = saleInfo;
    }

    public InvoiceBean getInvoice() {
        return invoice;
    }

    public void setInvoice(InvoiceBean invoice) {
        this.invoice = invoice;
    }

    public double getTaxFreeAmount() {
        return taxFreeAmount;
    }

    public void setTaxFreeAmount(double taxFreeAmount) {
        this.taxFreeAmount = taxFreeAmount;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPaymentProvision() {
        return paymentProvision;
    }

    public void setPaymentProvision(String paymentProvision) {
        this.paymentProvision = paymentProvision;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPriceList() {
        return priceList;
    }

    public void setPriceList(String priceList) {
        this.priceList = priceList;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show in this bean.
     */
    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

}
