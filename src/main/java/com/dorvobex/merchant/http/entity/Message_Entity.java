package com.dorvobex.merchant.http.entity;

public class Message_Entity {
    /** epoch milliseconds as a numeric string */
    private String sendTime = "";

    public String getSendTime() {
        return sendTime;
    }
}
