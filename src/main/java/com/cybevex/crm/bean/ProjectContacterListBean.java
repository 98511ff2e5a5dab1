/*
 * Carries a list of ProjectContacterBean contacts with the int counters size, cur_page and psize.
 * The counters start at 0 and the list at null until their setters run.
 */
package com.cybevex.crm.bean;

import java.util.ArrayList;

public class ProjectContacterListBean {
	private int size;
	private int cur_page;	
	private int psize;	
	private ArrayList<ProjectContacterBean> contacts;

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

	public ArrayList<ProjectContacterBean> getContacts() {
		return contacts;
	}

	/**
	 * Keeps the given list reference itself, so later changes the caller makes to that list show
	 * through getContacts.
	 */
	public void setContacts(ArrayList<ProjectContacterBean> contacts) {
		this.contacts = contacts;
	}
}
