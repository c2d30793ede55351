/*
 * Extends BaseResponse with one list of Message_Entity, exposed through a getter and setter and
 * printed by toString.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.Message_Entity;

import java.util.List;

public class MessageList_Response extends BaseResponse {

    /**
     * No initializer, so getMsgList returns null until setMsgList runs, and toString then shows
     * msgList=null.
     */
    private List<Message_Entity> msgList;

    public List<Message_Entity> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<Message_Entity> msgList) {
        this.msgList = msgList;
    }

    @Override
    public String toString() {
        return "MessageList_Response{" +
                "msgList=" + msgList +
                '}';
    }

}
