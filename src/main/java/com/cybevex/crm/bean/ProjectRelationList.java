/*
 * Carries a list of ProjectRelationBean items plus the int counters size, cur_page and psize, each
 * read and written directly through its getter and setter.
 */
package com.cybevex.crm.bean;

import java.util.ArrayList;

public class ProjectRelationList {
	private int size;
	private int cur_page;	
	private int psize;	
	private ArrayList<ProjectRelationBean> items;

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

	public ArrayList<ProjectRelationBean> getItems() {
		return items;
	}

	/**
	 * Holds the passed list by reference, not as a copy.
	 */
	public void setItems(ArrayList<ProjectRelationBean> items) {
		this.items = items;
	}
}
