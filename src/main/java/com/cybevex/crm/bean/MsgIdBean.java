package com.cybevex.crm.bean;

/**
 * The id of the trace message just posted to infoTracks.
 */
public class MsgIdBean {
    private String msg_id;

    public String getMsg_id() {
        return msg_id;
    }
}
