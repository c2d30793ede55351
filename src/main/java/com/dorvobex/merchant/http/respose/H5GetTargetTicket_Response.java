/*
 * Extends BaseResponse with one int field, validResult, read and set through its accessors and
 * printed by toString.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;

public class H5GetTargetTicket_Response extends BaseResponse {

    /**
     * The explicit 0 matches Java's default for int, so an instance never set reads 0.
     */
    private int validResult = 0;

    public H5GetTargetTicket_Response() {
    }

    public int getValidResult() {
        return validResult;
    }

    public void setValidResult(int validResult) {
        this.validResult = validResult;
    }

    @Override
    public String toString() {
        return "H5GetTargetTicket_Response{" +
                "validResult=" + validResult +
                '}';
    }
}
