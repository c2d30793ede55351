/*
 * BaseResponse subtype that adds no fields or methods of its own.
 */
package com.dorvobex.merchant.http.respose.merchant;

import com.dorvobex.merchant.http.base.BaseResponse;

public class GetTicketDetail_Response extends BaseResponse {
}
