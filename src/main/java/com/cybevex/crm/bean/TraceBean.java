package com.cybevex.crm.bean;

/**
 * A follow-up message of a customer or project.
 */
public class TraceBean {
    private int id;
    private String msg;
    private String name;
    private String time;

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
