/*
 * Extends BaseResponse with an image server URL and a list of MsgList_Entity, each with a getter
 * and setter and both printed by toString.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.MsgList_Entity;

import java.util.ArrayList;

public class MsgList_Response extends BaseResponse {

    private String imageServerUrl = "";
    /**
     * Starts as an empty ArrayList; getMsgList returns this same instance, so changes made through
     * it stay in the response.
     */
    private ArrayList<MsgList_Entity> msgList = new ArrayList<>();

    public String getImageServerUrl() {
        return imageServerUrl;
    }

    public void setImageServerUrl(String imageServerUrl) {
        this.imageServerUrl = imageServerUrl;
    }

    public ArrayList<MsgList_Entity> getMsgList() {
        return msgList;
    }

    public void setMsgList(ArrayList<MsgList_Entity> msgList) {
        this.msgList = msgList;
    }

    @Override
    public String toString() {
        return "MsgList_Response{" +
                "imageServerUrl='" + imageServerUrl + '\'' +
                ", msgList=" + msgList +
                '}';
    }
}
