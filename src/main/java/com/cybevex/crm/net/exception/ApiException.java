package com.cybevex.crm.net.exception;

/**
 * A failure with its code; the message is what the screens show.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
