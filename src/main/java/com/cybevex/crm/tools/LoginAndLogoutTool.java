/*
 * Keeps the signed-in user's token, ids, roles and session id in one shared instance: init loads
 * them from SharedPreferences, setLoginInfo rewrites them on sign-in and setLogout resets them on
 * sign-out. isLogin is not saved under its own key. It is worked out from whether the token is
 * non-empty, and only the two methods that also set the token change it. Callers get the instance
 * from getmInstance, call init once with the application, and then read the getters anywhere.
 */
package com.cybevex.crm.tools;

import android.text.TextUtils;

import com.cybevex.crm.CRMApplication;
import com.cybevex.crm.bean.AuthenticatonBean;
import com.cybevex.crm.bean.UserBean;
import com.cybevex.crm.util.SharedPreferencesUtils;

/**
 * Process-wide holder of the login state, mirrored in SharedPreferences so it survives restarts;
 * init must run before setLoginInfo or setLogout, which use application.
 */
public class LoginAndLogoutTool {

    /**
     * Stays true exactly while token is non-empty, because only init, setLoginInfo and setLogout
     * assign it.
     */
    private boolean isLogin;
    private String token;
    private String session_id;
    /**
     * -1 means no user, matching both the default in init and the value setLogout writes.
     */
    private int uid;
    private String roles;
    private UserBean userBean;
    private int user_id;
    private CRMApplication application;
    private static LoginAndLogoutTool mLoginAndLogoutTool;
    private String userName;
    private int team_id;
    private AuthenticatonBean authenticatonBean;
    /**
     * Creates the single instance lazily; the lock is taken only while the field is still null, so
     * later calls return without synchronizing.
     */
    public static LoginAndLogoutTool getmInstance(){
        if(mLoginAndLogoutTool==null){
            synchronized(LoginAndLogoutTool.class){
                if(mLoginAndLogoutTool==null){
                    mLoginAndLogoutTool = new LoginAndLogoutTool();
                }
            }
        }
        return mLoginAndLogoutTool;
    }

    public void init(CRMApplication application){
         this.application = application;
         // A missing key gives "" for the token and -1 for the three ids, the same values
         // setLogout leaves in memory.
         token = SharedPreferencesUtils.init(application).getString("token","");
         uid = SharedPreferencesUtils.init(application).getInt("uid",-1);
         user_id = SharedPreferencesUtils.init(application).getInt("user_id",-1);
         // A stored token of "" (or none) yields isLogin false, so a restart after setLogout
         // starts signed out.
         isLogin = !TextUtils.isEmpty(token);
         team_id = SharedPreferencesUtils.init(application).getInt("team_id",-1);
         userName = SharedPreferencesUtils.init(application).getString("user_name");
         roles = SharedPreferencesUtils.init(application).getString("roles");
         session_id = SharedPreferencesUtils.init(application).getString("session_id");

    }

    /**
     * Private so that getmInstance is the only way to obtain an instance.
     */
    private LoginAndLogoutTool(){

    }

    /**
     * Writes the six session keys first and then the fields, so memory and storage hold the same
     * values; userName and userBean are left untouched.
     */
    public void setLoginInfo(AuthenticatonBean authenticatonBean){
        // The three ids go through Integer.valueOf so they are stored with put as integers and can
        // be read back by getInt in init.
        SharedPreferencesUtils.init(application).clear()
                .put("token",authenticatonBean.getToken())
                .put("user_id",Integer.valueOf(authenticatonBean.getUser_id()))
                .put("uid",Integer.valueOf(authenticatonBean.getUid()))
                .put("roles",authenticatonBean.getRoles())
                .put("team_id",Integer.valueOf(authenticatonBean.getTeam_id()))
                .put("session_id",authenticatonBean.getSession_id());
         setToken(authenticatonBean.getToken());
         setUid(authenticatonBean.getUid());
         setUser_id(authenticatonBean.getUser_id());
         setRoles(authenticatonBean.getRoles());
         setTeam_id(authenticatonBean.getTeam_id());
         setLogin(true);
         setSession_id(authenticatonBean.getSession_id());
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public AuthenticatonBean getAuthenticatonBean() {
        return authenticatonBean;
    }

    public void setAuthenticatonBean(AuthenticatonBean authenticatonBean) {
        this.authenticatonBean = authenticatonBean;
    }

    /**
     * Removes exactly the six keys setLoginInfo writes; the stored user name is kept.
     */
    public void setLogout(){
        SharedPreferencesUtils.init(application).remove("token")
                .remove("user_id")
                .remove("uid")
                .remove("roles")
                .remove("team_id")
                .remove("session_id");
        // The token is reset to "" rather than null, so a later isEmpty check and the next init
        // both read as signed out.
        setToken("");
        setUid(-1);
        setTeam_id(-1);
        setUser_id(-1);
        setLogin(false);
        setRoles("");
        setSession_id("");
        // Also drops the cached user profile, which setLoginInfo never fills.
        setUserBean(null);
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public String getToken() {
        return token;
    }

    private void setToken(String token) {
        this.token = token;
    }

    public boolean isLogin() {
        return isLogin;
    }

    private void setLogin(boolean login) {
        isLogin = login;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }
}
