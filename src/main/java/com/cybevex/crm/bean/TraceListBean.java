/*
 * Carries a list of TraceBean messages with the int counters cur_page, psize and size. Each
 * accessor just stores or returns its field.
 */
package com.cybevex.crm.bean;

import java.util.ArrayList;

public class TraceListBean {
	private int cur_page;
	private int psize;	
	private int size;
	/**
	 * Null until setMsgs runs, so getMsgs can return null.
	 */
	private ArrayList<TraceBean> msgs;
	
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

	public ArrayList<TraceBean> getMsgs() {
		return msgs;
	}

	public void setMsgs(ArrayList<TraceBean> msgs) {
		this.msgs = msgs;
	}
}
