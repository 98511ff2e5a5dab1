/*
 * Carries a list of ProjectRelationerBean items with three int counters, size, cur_page and psize.
 * Each accessor only stores or returns its field, with nothing checked or derived.
 */
package com.cybevex.crm.bean;

import java.util.ArrayList;

public class ProjectAddRelationerListBean {
	private int size;
	private int cur_page;	
	private int psize;	
	private ArrayList<ProjectRelationerBean> items;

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

	public ArrayList<ProjectRelationerBean> getItems() {
		return items;
	}

	/**
	 * Stores the reference passed in, not a copy.
	 */
	public void setItems(ArrayList<ProjectRelationerBean> items) {
		this.items = items;
	}
}
