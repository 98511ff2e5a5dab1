/*
 * Action codes 200 to 202, kept apart from MessageTarget's 100 to 102.
 */
package com.cybevex.crm.util;

public class MessageAction
{
    public static int DELETE = 200;
    public static int ADD = DELETE + 1;
    public static int SELECTED = DELETE + 2;
}
