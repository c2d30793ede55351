package com.dorvobex.merchant.http.base;

import java.io.Serializable;

/**
 * Fields every reply carries: code 0 means success, desc is the server's message.
 */
public class BaseResponse implements Serializable {
    private int code;
    private String desc = "";
    private long serverCurrentTime;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
