/*
 * Describes one relation between an origin and a destination, each with an id and a name, plus the
 * destination's email, a type, a parent id and a customer flag. Every field is a plain property
 * with no checks.
 */
package com.cybevex.crm.bean;

public class RelationBean {
	private String id;
	private String type;
	/**
	 * Ids are Strings here, unlike the int ids in SearchUserBean.
	 */
	private String dst_id;
	private String dst_email;
	private String dst_name;
	private String ori_id;
	private String ori_name;	
	/**
	 * Starts false, and JavaBeans introspection names the property is_customer from isIs_customer
	 * and setIs_customer.
	 */
	private boolean is_customer;
	private String parent_id;

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public boolean isIs_customer() {
		return is_customer;
	}

	public void setIs_customer(boolean is_customer) {
		this.is_customer = is_customer;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDst_email() {
		return dst_email;
	}

	public void setDst_email(String dst_email) {
		this.dst_email = dst_email;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDst_id() {
		return dst_id;
	}

	public void setDst_id(String dst_id) {
		this.dst_id = dst_id;
	}

	public String getDst_name() {
		return dst_name;
	}

	public void setDst_name(String dst_name) {
		this.dst_name = dst_name;
	}

	public String getOri_id() {
		return ori_id;
	}

	public void setOri_id(String ori_id) {
		this.ori_id = ori_id;
	}

	public String getOri_name() {
		return ori_name;
	}

	public void setOri_name(String ori_name) {
		this.ori_name = ori_name;
	}
}
