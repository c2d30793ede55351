/*
 * BaseResponse that adds a header image value, which defaults to an empty string.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;

public class UpIcon_Response extends BaseResponse {
    private String headerImg = "";

    public String getHeaderImg() {
        return headerImg;
    }
}
