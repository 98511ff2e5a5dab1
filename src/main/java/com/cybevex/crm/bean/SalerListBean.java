/*
 * Carries a list of SalerBean members with the int counters size, cur_page and psize, and its
 * accessors store and return fields directly.
 */
package com.cybevex.crm.bean;

import java.util.ArrayList;

public class SalerListBean {
	private int size;
	private int cur_page;	
	private int psize;	
	private ArrayList<SalerBean> members;

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getCur_page() {
		return cur_page;
	}

	public void setCur_page(int cur_page) {
		this.cur_page = cur_page;
	}

	public int getPsize() {
		return psize;
	}

	public void setPsize(int psize) {
		this.psize = psize;
	}

	public ArrayList<SalerBean> getMembers() {
		return members;
	}

	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public void setMembers(ArrayList<SalerBean> members) {
		this.members = members;
	}
}
