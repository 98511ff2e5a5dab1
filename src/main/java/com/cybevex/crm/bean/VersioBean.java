package com.cybevex.crm.bean;

/**
 * The latest Android release: its version code, the res_id of its apk and whether the update
 * is forced.
 */
public class VersioBean {
    private int code;
    private String res_id;
    private boolean flag;

    public int getCode() {
        return code;
    }

    public String getRes_id() {
        return res_id;
    }

    public boolean isFlag() {
        return flag;
    }
}
