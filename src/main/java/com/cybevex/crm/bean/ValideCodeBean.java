/*
 * Holds one String property, unix, stored and returned unchanged.
 */
package com.cybevex.crm.bean;

public class ValideCodeBean {
	private String unix;

	public String getUnix() {
		return unix;
	}

	public void setUnix(String unix) {
		this.unix = unix;
	}
}
