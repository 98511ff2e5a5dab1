package com.cybevex.crm.bean;

import java.util.ArrayList;

/**
 * One page of results, with the page it is (cur_page) and the number of the last page (psize).
 */
public class SearchEverythingBean {
	private ArrayList<SearchBean> items;
	private int cur_page;
	private int psize;

	public ArrayList<SearchBean> getItems() {
		return items;
	}

	public void setItems(ArrayList<SearchBean> items) {
		this.items = items;
	}

	public int getCur_page() {
		return cur_page;
	}

	public int getPsize() {
		return psize;
	}
}
