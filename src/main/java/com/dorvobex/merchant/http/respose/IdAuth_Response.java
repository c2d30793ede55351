/*
 * BaseResponse that adds one access token, which defaults to an empty string.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;

public class IdAuth_Response extends BaseResponse {
    private String accessToken = "";

    public String getAccessToken() {
        return accessToken;
    }
}
