/*
 * Carries a list of ProjectStatusBean stages with the int counters cur_page, psize and size, read
 * and written directly.
 */
package com.cybevex.crm.bean;

import java.util.List;

public class StatusListBean {
	private int cur_page;
	private int psize;
	private int size;
	private List<ProjectStatusBean> stages;

	public int getCur_page() {
		return this.cur_page;
	}

	public void setCur_page(int cur_page) {
		this.cur_page = cur_page;
	}

	public int getPsize() {
		return this.psize;
	}

	public void setPsize(int psize) {
		this.psize = psize;
	}

	public int getSize() {
		return this.size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public List<ProjectStatusBean> getStages() {
		return this.stages;
	}

	/**
	 * Takes any List implementation and keeps that reference, not a copy.
	 */
	public void setStages(List<ProjectStatusBean> stages) {
		this.stages = stages;
	}
}
