package com.cybevex.crm.net.common;

/**
 * The envelope of every reply: code 0 means success, msg is a readable text and data the payload.
 */
public class BasicResponse<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isOk() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
