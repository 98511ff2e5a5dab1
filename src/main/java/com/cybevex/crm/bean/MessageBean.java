package com.cybevex.crm.bean;

/**
 * The reply data of a single note posted to infoTracks. No caller reads a field of it.
 */
public class MessageBean {
}
