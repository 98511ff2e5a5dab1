/*
 * A Robolectric test of LoginAndLogoutTool. After each change it calls init on the application
 * again, so each getter must return the value that outlives re-initialisation, not just what is
 * held in memory. The test first checks the logged-out state, then a login built from JSON, then
 * setLogout.
 */
package com.cybevex.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cybevex.crm.bean.AuthenticatonBean;
import com.cybevex.crm.tools.LoginAndLogoutTool;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CRMApplicationTest {

    @Test
    public void loginIsKeptAcrossStartsAndClearedByLogout() {
        // Robolectric creates the application class named in the manifest, and getmInstance must
        // return that same object.
        CRMApplication app = (CRMApplication) RuntimeEnvironment.getApplication();
        assertSame(app, CRMApplication.getmInstance());
        LoginAndLogoutTool tool = LoginAndLogoutTool.getmInstance();
        tool.init(app);
        assertFalse(tool.isLogin());
        // With no login stored, roles reads as an empty string instead of null.
        assertEquals("", tool.getRoles());

        // The bean is parsed from JSON written with the server's key names. The assertions below
        // therefore depend on how Gson maps those keys onto AuthenticatonBean.
        tool.setLoginInfo(new Gson().fromJson("{\"token\":\"t1\",\"session_id\":\"s1\",\"user_id\":7,"
                + "\"uid\":3,\"roles\":\"salegroup\",\"team_id\":2}", AuthenticatonBean.class));
        // The second init stands in for a fresh app start. The values below must survive it.
        tool.init(app);
        assertTrue(tool.isLogin());
        assertEquals("t1", tool.getToken());
        assertEquals(7, tool.getUser_id());
        assertEquals("salegroup", tool.getRoles());
        assertEquals(2, tool.getTeam_id());

        tool.setLogout();
        tool.init(app);
        assertFalse(tool.isLogin());
        // After logout, user_id reads -1 rather than 0, and roles returns to an empty string.
        assertEquals(-1, tool.getUser_id());
        assertEquals("", tool.getRoles());
    }
}
