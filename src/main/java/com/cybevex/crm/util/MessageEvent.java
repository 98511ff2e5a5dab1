package com.cybevex.crm.util;

/**
 * An EventBus message: the MessageTarget it is for, the MessageAction, and the adapter position it
 * concerns.
 */
public class MessageEvent {
    private int messageTarget;
    private int action;
    private int position;

    public int getMessageTarget() {
        return messageTarget;
    }

    public void setMessageTarget(int messageTarget) {
        this.messageTarget = messageTarget;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
