/*
 * Carries a list of SearchProjectRelationBean items plus the int counters size, cur_page and
 * psize, all plain properties with no validation or derived values.
 */
package com.cybevex.crm.bean;

import java.util.ArrayList;

public class SearchProjectRelationListBean {
	private int size;
	private int cur_page;	
	private int psize;	
	private ArrayList<SearchProjectRelationBean> items;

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

	public ArrayList<SearchProjectRelationBean> getItems() {
		return items;
	}

	/**
	 * The list is stored by reference and stays null until this runs.
	 */
	public void setItems(ArrayList<SearchProjectRelationBean> items) {
		this.items = items;
	}	
}
