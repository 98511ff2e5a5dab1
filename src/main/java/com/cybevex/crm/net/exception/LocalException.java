/*
 * Maps a throwable from a network call to an ApiException that holds one of the numeric codes
 * below plus the throwable's own message, falling back to UNKNOWN when no type check matches.
 */
package com.cybevex.crm.net.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class LocalException extends Exception {

    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;
    /**
     * 解析（服务器）数据错误
     */
    public static final int PARSE_ERROR = 1001;
    /**
     * 网络错误（当前没有网络等情况）
     */
    public static final int NETWORK_ERROR = 1002;
    /**
     * HTTP 错误
     */
    public static final int HTTP_ERROR = 1003;


    /**
     * 处理程序本地异常信息
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex;
        // Example: a SocketTimeoutException fails the parse checks and the ConnectException check,
        // then matches the next branch and yields 1002. Only 1000, 1001 or 1002 come out of this
        // method. A null e reaches the last branch, where getMessage throws NullPointerException.
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(PARSE_ERROR, e.getMessage());
        } else if (e instanceof ConnectException) {
            ex = new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            ex = new ApiException(NETWORK_ERROR, e.getMessage());
        } else {
            ex = new ApiException(UNKNOWN, e.getMessage());
        }
        return ex;
    }
}
