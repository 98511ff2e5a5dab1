/*
 * Checks what the network layer promises its callers: replies arrive on the main looper, each
 * request carries the login token, and failures become ApiException values with local codes. await
 * subscribes, runs idle() so the reply is handled, and requires exactly one event. That event is
 * either the value or the error, and both are put in the same list.
 */
package com.cybevex.crm.net.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cybevex.crm.ServerTestCase;
import com.cybevex.crm.bean.CustomerListBean;
import com.cybevex.crm.net.exception.ApiException;
import com.cybevex.crm.net.exception.LocalException;
import com.cybevex.crm.net.loader.CustomerLoader;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.google.gson.JsonParseException;

import io.reactivex.Observable;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NetLayerTest extends ServerTestCase {

    private static <T> List<Object> await(Observable<T> call) {
        final List<Object> out = new ArrayList<>();
        // Each value must be delivered on the main thread's looper. Errors go into the same list,
        // so the caller casts whichever one came.
        call.subscribe(value -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            out.add(value);
        }, out::add);
        idle();
        // Exactly one entry: either a single value with no error, or a single error. A second
        // value or an extra error fails here.
        assertEquals(1, out.size());
        return out;
    }

    @Test
    public void everyCallCarriesTheLoginTokenAndOnlyCodeZeroIsOk() {
        login("liuyang");
        CustomerLoader loader = new CustomerLoader(app());
        BasicResponse<CustomerListBean> mine = (BasicResponse<CustomerListBean>) await(loader.getCustomerList(1, 20)).get(0);
        assertTrue(mine.isOk());
        assertFalse(mine.getData().getUsers().isEmpty());

        // setLogout clears the local login, so the next request goes out without a token. The
        // server then answers with code 11, which isOk treats as a failure.
        LoginAndLogoutTool.getmInstance().setLogout();
        BasicResponse<CustomerListBean> anonymous = (BasicResponse<CustomerListBean>) await(loader.getCustomerList(1, 20)).get(0);
        assertEquals(11, anonymous.getCode());
        assertFalse(anonymous.isOk());
    }

    @Test
    public void failuresReachTheCallerAsLocalCodes() {
        BasicLoader loader = new BasicLoader();
        // observe wraps any Observable. A Gson parse error becomes PARSE_ERROR, and a refused
        // connection becomes NETWORK_ERROR that keeps the original message.
        ApiException parse = (ApiException) await(loader.observe(Observable.error(new JsonParseException("bad")))).get(0);
        assertEquals(LocalException.PARSE_ERROR, parse.getCode());
        ApiException network = (ApiException) await(loader.observe(Observable.error(new ConnectException("refused")))).get(0);
        assertEquals(LocalException.NETWORK_ERROR, network.getCode());
        assertEquals("refused", network.getMessage());
    }
}
