/*
 * Holds three text properties, salePersonName, company and saleTeam, each set and returned
 * unchanged and null until its setter runs.
 */
package com.cybevex.crm.bean;

public class SaleInfoBean {
	private String salePersonName;
	private String company;
	private String saleTeam;

	public String getSalePersonName() {
		return salePersonName;
	}

	public void setSalePersonName(String salePersonName) {
		this.salePersonName = salePersonName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getSaleTeam() {
		return saleTeam;
	}

	public void setSaleTeam(String saleTeam) {
		this.saleTeam = saleTeam;
	}	
}
