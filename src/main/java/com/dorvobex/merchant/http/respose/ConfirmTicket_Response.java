/*
 * Extends BaseResponse with a target ticket id, an image server URL, an int firstGet value and a
 * nested MerchantInfo_Entity, each with a getter and setter. The strings start empty and the
 * merchant info starts as a new instance, so the getters return non-null objects until a setter
 * stores null.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;

public class ConfirmTicket_Response extends BaseResponse {

    private String targetTicketId = "";
    private String imageServerUrl = "";
    /**
     * Stays 0 until setFirstGet is called.
     */
    private int firstGet;
    private MerchantInfo_Entity merchantInfo = new MerchantInfo_Entity();

    public String getTargetTicketId() {
        return targetTicketId;
    }

    public void setTargetTicketId(String targetTicketId) {
        this.targetTicketId = targetTicketId;
    }

    public String getImageServerUrl() {
        return imageServerUrl;
    }

    public void setImageServerUrl(String imageServerUrl) {
        this.imageServerUrl = imageServerUrl;
    }

    public MerchantInfo_Entity getMerchantInfo() {
        return merchantInfo;
    }

    /**
     * Keeps the passed reference rather than a copy, so later changes to that instance show
     * through getMerchantInfo.
     */
    public void setMerchantInfo(MerchantInfo_Entity merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public int getFirstGet() {
        return firstGet;
    }

    public void setFirstGet(int firstGet) {
        this.firstGet = firstGet;
    }

    @Override
    public String toString() {
        return "ConfirmTicket_Response{" +
                "targetTicketId='" + targetTicketId + '\'' +
                ", imageServerUrl='" + imageServerUrl + '\'' +
                ", firstGet=" + firstGet +
                ", merchantInfo=" + merchantInfo +
                '}';
    }

}
