/*
 * Extends BaseResponse with one Version_Entity result, created at construction so getResult is
 * non-null until setResult stores null; toString prints it.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.Version_Entity;

public class GetVersion_Response extends BaseResponse {

    private Version_Entity result = new Version_Entity();

    public Version_Entity getResult() {
        return result;
    }

    public void setResult(Version_Entity result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "GerVersion_Response{" +
                "result=" + result +
                '}';
    }
}
