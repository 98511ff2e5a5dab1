package com.cybevex.crm.bean;

import java.util.List;

/**
 * A city of a province.json entry, with its areas.
 */
public class CityBean {
    private String name;
    private List<String> area;

    public String getName() {
        return name;
    }

    public List<String> getArea() {
        return area;
    }
}
