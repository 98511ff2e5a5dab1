/*
 * Login result that adds a user record, a numeric user id and two flags to the shared response
 * base, with getters and setters only.
 */
package com.cybevex.crm.bean;

import com.cybevex.crm.net.common.BasicResponse;

/**
 * @Describe: 用户中心
 */

public class LoginBean extends BasicResponse {

    /**
     * bindMobile : true
     * userId : 618
     */

    private boolean bindMobile;
    private UserBean user;
    /**
     * A long, so ids past int range still fit; 618 in the sample.
     */
    private long userId;
    /**
     * Both flags are primitive booleans, so an unset value reads as false.
     */
    private boolean needSetAgentId;

    public boolean isBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isNeedSetAgentId() {
        return needSetAgentId;
    }

    public void setNeedSetAgentId(boolean needSetAgentId) {
        this.needSetAgentId = needSetAgentId;
    }
}
