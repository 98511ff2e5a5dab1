package com.cybevex.crm.bean;

/**
 * An item of the qryProRelationUsers reply as searchProjectRelation decodes it. No caller reads a
 * field of it.
 */
public class SearchProjectRelationBean {
}
