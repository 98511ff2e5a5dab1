/*
 * Groups RelationBean entries into four separate lists, contacts, customers, users and relations,
 * alongside the int counters size, cur_page and psize. The lists are independent, and nothing here
 * fills one from another or keeps them disjoint.
 */
package com.cybevex.crm.bean;

import java.util.ArrayList;

public class RelationListBean {
	/**
	 * Each list is null until it is set, so callers must check before iterating.
	 */
	private ArrayList<RelationBean> contacts;
	private ArrayList<RelationBean> customers;
	private ArrayList<RelationBean> users;
	private ArrayList<RelationBean> relations;	
	private int size;
	private int cur_page;	
	private int psize;	
	
	public ArrayList<RelationBean> getContacts() {
		return contacts;
	}
	public void setContacts(ArrayList<RelationBean> contacts) {
		this.contacts = contacts;
	}
	public ArrayList<RelationBean> getCustomers() {
		return customers;
	}
	public void setCustomers(ArrayList<RelationBean> customers) {
		this.customers = customers;
	}
	public ArrayList<RelationBean> getUsers() {
		return users;
	}
	public void setUsers(ArrayList<RelationBean> users) {
		this.users = users;
	}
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
	public ArrayList<RelationBean> getRelations() {
		return relations;
	}
	/**
	 * Stores the given list reference, so later changes to it by the caller show through
	 * getRelations.
	 */
	public void setRelations(ArrayList<RelationBean> relations) {
		this.relations = relations;
	}
	
}
