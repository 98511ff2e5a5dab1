package com.cybevex.crm.bean;

/**
 * One "label: value" row of the customer detail list, with its icon resource.
 */
public class CustomerItemBean {
    private int icon;
    private String title;
    private String info;

    public CustomerItemBean(int icon, String title, String info) {
        this.icon = icon;
        this.title = title;
        this.info = info;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
