/*
 * Carries a list of BuildTypesBean entries with the int counters cur_page, psize and size, and its
 * accessors store and return fields unchanged.
 */
package com.cybevex.crm.bean;

import java.util.List;

public class TypeListBean {
	private int cur_page;
	private int psize;
	private int size;
	
	private List<BuildTypesBean> buildTypes;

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

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public List<BuildTypesBean> getBuildTypes() {
		return buildTypes;
	}

	/**
	 * Accepts any List implementation and keeps the reference it is given.
	 */
	public void setBuildTypes(List<BuildTypesBean> buildTypes) {
		this.buildTypes = buildTypes;
	}
}
