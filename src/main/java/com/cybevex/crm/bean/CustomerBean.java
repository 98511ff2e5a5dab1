package com.cybevex.crm.bean;

/**
 * A customer row. is_company is a boolean here, unlike the "t"/"f" text of CustomerDetailBean.
 */
public class CustomerBean {
    private String name;
    private int user_id;
    private String mobile;
    private String phone;
    private String charge_name;
    private boolean is_company;
    private String email;

    public String getName() {
        return name;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getCharge_name() {
        return charge_name;
    }

    public boolean isIs_company() {
        return is_company;
    }

    public String getEmail() {
        return email;
    }
}
