package com.dorvobex.merchant.activity.coupon.common;

/**
 * 卡券类型，顺序与 Ticket_Entity.getType 的 1..7 对应
 */
public enum Coupon_Enum {
	COUCHER, PRINTING, COUNT, STORE, INTEGRATION, DISCOUNT, GIFT_CERTIFICATE
}
