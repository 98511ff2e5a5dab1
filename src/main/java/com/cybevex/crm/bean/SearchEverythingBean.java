package com.cybevex.crm.bean;

import java.util.ArrayList;

/**
 * Holds results only; unlike the paged beans, it has no size or page fields.
 */
public class SearchEverythingBean {
	private ArrayList<SearchBean> items;

	public ArrayList<SearchBean> getItems() {
		return items;
	}

	public void setItems(ArrayList<SearchBean> items) {
		this.items = items;
	}
}
