/*
 * Extends BaseResponse with an access token string and a MerchantInfo_Entity, each with a getter
 * and setter; the token starts empty and the merchant info starts as a new instance.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;

public class MerchantLogin_Response extends BaseResponse {

    private String accessToken = "";
    /**
     * The accessor names keep the lowercase i of this field: getMerchantinfo and setMerchantinfo.
     */
    private MerchantInfo_Entity merchantinfo = new MerchantInfo_Entity();

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public MerchantInfo_Entity getMerchantinfo() {
        return merchantinfo;
    }

    public void setMerchantinfo(MerchantInfo_Entity merchantinfo) {
        this.merchantinfo = merchantinfo;
    }

    @Override
    public String toString() {
        return "MerchantLogin_Response{" +
                "accessToken='" + accessToken + '\'' +
                ", merchantinfo=" + merchantinfo +
                '}';
    }

}
