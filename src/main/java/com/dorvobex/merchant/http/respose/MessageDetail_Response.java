/*
 * Extends BaseResponse with one Message_Entity, msg, created at construction so getMsg returns a
 * non-null object until setMsg stores null; toString prints it.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.Message_Entity;

public class MessageDetail_Response extends BaseResponse {

    private Message_Entity msg = new Message_Entity();

    public Message_Entity getMsg() {
        return msg;
    }

    public void setMsg(Message_Entity msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "MessageDetail_Response{" +
                "msg=" + msg +
                '}';
    }

}
