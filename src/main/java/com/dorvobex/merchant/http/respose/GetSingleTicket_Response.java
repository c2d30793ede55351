/*
 * Extends BaseResponse with a single MerchantInfo_Entity field that has a getter and setter and
 * appears in toString.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;

public class GetSingleTicket_Response extends BaseResponse {

    /**
     * No initializer, so getMerchant returns null until setMerchant is called; callers must check
     * before dereferencing it.
     */
    private MerchantInfo_Entity merchant;

    public GetSingleTicket_Response() {
    }

    public MerchantInfo_Entity getMerchant() {
        return merchant;
    }

    public void setMerchant(MerchantInfo_Entity merchant) {
        this.merchant = merchant;
    }

    @Override
    public String toString() {
        return "GetSingleTicket_Response{" +
                "merchant=" + merchant +
                '}';
    }

}
