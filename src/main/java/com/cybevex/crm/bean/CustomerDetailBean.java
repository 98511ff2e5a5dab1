package com.cybevex.crm.bean;

/**
 * A customer's (or salesperson's) full record. is_company is the text "t" or "f"; charge_id is
 * the responsible salesperson's id as text.
 */
public class CustomerDetailBean {
    private String name;
    private String email;
    private String crm_weixin;
    private String crm_qq;
    private String crm_birthday;
    private String partner_type;
    private String partner_category;
    private String website;
    private String location;
    private String mobile;
    private String phone;
    private String is_company;
    private String comment;
    private String province;
    private String charge_id;
    private String team_name;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getCrm_weixin() {
        return crm_weixin;
    }

    public String getCrm_qq() {
        return crm_qq;
    }

    public String getCrm_birthday() {
        return crm_birthday;
    }

    public String getPartner_type() {
        return partner_type;
    }

    public String getPartner_category() {
        return partner_category;
    }

    public String getWebsite() {
        return website;
    }

    public String getLocation() {
        return location;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String isIs_company() {
        return is_company;
    }

    public String getComment() {
        return comment;
    }

    public String getProvince() {
        return province;
    }

    public String getCharge_id() {
        return charge_id;
    }

    public String getTeam_name() {
        return team_name;
    }
}
