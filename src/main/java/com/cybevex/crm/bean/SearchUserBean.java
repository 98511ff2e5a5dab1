/*
 * Holds one origin-to-destination pairing with int ids, names and a type, all plain properties.
 */
package com.cybevex.crm.bean;

public class SearchUserBean {
	/**
	 * The ids are ints and default to 0, so an unset id cannot be told apart from one set to 0.
	 */
	private int ori_id;
	private String type;
	private int dst_id;
	private String ori_name;
	private String dst_name;

	public int getOri_id() {
		return ori_id;
	}

	public void setOri_id(int ori_id) {
		this.ori_id = ori_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getDst_id() {
		return dst_id;
	}

	public void setDst_id(int dst_id) {
		this.dst_id = dst_id;
	}

	public String getOri_name() {
		return ori_name;
	}

	public void setOri_name(String ori_name) {
		this.ori_name = ori_name;
	}

	public String getDst_name() {
		return dst_name;
	}

	public void setDst_name(String dst_name) {
		this.dst_name = dst_name;
	}
}
