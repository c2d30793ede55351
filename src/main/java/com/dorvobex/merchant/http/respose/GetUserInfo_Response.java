/*
 * BaseResponse that adds an access token and a UserInfo. Both start with non-null defaults, an
 * empty token and a new UserInfo.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.UserInfo;

public class GetUserInfo_Response extends BaseResponse {
    private String accessToken = "";
    private UserInfo userInfo = new UserInfo();

    public String getAccessToken() {
        return accessToken;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
