package com.cybevex.crm.net.common;

/**
 * The server address comes from the system property crm.base_url. It must end in "/" and carry no
 * path, as the services mix relative and absolute paths.
 */
public class URLConstant {
    public static final String BASE_URL = System.getProperty("crm.base_url", "http://127.0.0.1:8069/");
}
