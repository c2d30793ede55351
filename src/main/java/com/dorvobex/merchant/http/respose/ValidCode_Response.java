/*
 * BaseResponse subtype that adds no fields or methods of its own.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;

public class ValidCode_Response extends BaseResponse {
}
