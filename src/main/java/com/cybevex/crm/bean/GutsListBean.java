package com.cybevex.crm.bean;

/**
 * A news item of NewsBean's gutsList. No caller reads a field of it.
 */
public class GutsListBean {
}
