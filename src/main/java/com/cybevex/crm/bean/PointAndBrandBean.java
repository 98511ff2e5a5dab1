package com.cybevex.crm.bean;

/**
 * A device type of a project, with the points and brand typed in for it.
 */
public class PointAndBrandBean {
    private String name;
    private String point;
    private String brand;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
