/*
 * Delivery settings nested in a contract: a warehouse, a trade-terms flag and a delivered
 * strategy, with getters and setters only.
 */
package com.cybevex.crm.bean;

public class DeliveryInfoBean {
    /**
     * deliveredStrategy : all
     * tradeTerms : true
     */

    private String warehouse;
    /**
     * A primitive boolean, so an unset value reads as false.
     */
    private boolean tradeTerms;
    /**
     * Free text, all in the sample.
     */
    private String deliveredStrategy;

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public boolean isTradeTerms() {
        return tradeTerms;
    }

    public void setTradeTerms(boolean tradeTerms) {
        this.tradeTerms = tradeTerms;
    }

    public String getDeliveredStrategy() {
        return deliveredStrategy;
    }

    public void setDeliveredStrategy(String deliveredStrategy) {
        this.deliveredStrategy = deliveredStrategy;
    }
}
