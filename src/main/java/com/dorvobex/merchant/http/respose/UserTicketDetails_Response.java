/*
 * Extends BaseResponse with an image server URL and a MerchantInfo_Entity, each with a getter and
 * setter and both printed by toString.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;

public class UserTicketDetails_Response extends BaseResponse {

    private String imageServerUrl = "";
    /**
     * Created at construction so getMerchantInfo is non-null until setMerchantInfo stores null;
     * the setter keeps the passed reference, not a copy.
     */
    private MerchantInfo_Entity merchantInfo = new MerchantInfo_Entity();

    public String getImageServerUrl() {
        return imageServerUrl;
    }

    public void setImageServerUrl(String imageServerUrl) {
        this.imageServerUrl = imageServerUrl;
    }

    public MerchantInfo_Entity getMerchantInfo() {
        return merchantInfo;
    }

    public void setMerchantInfo(MerchantInfo_Entity merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    @Override
    public String toString() {
        return "UserTicketDetails_Response{" +
                "imageServerUrl='" + imageServerUrl + '\'' +
                ", merchantInfo=" + merchantInfo +
                '}';
    }

}
