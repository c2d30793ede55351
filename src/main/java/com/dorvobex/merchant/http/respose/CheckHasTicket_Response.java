/*
 * Extends BaseResponse with one string field, backUp, which starts empty and is read and replaced
 * through its getter and setter.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;

public class CheckHasTicket_Response extends BaseResponse {

    private String backUp = "";

    public String getBackUp() {
        return backUp;
    }

    public void setBackUp(String backUp) {
        this.backUp = backUp;
    }

    @Override
    public String toString() {
        return "PerfectUserInfo_Response [backUp=" + backUp + "]";
    }
}
