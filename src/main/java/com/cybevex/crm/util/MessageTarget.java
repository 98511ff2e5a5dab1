/*
 * Target codes 100 to 102, kept apart from MessageAction's 200 to 202.
 */
package com.cybevex.crm.util;

public class MessageTarget
{
    public static int PACKAGE = 100;
    public static int ORDER = PACKAGE + 1;
    public static int SELECT_COMPANY = PACKAGE + 2;
}
