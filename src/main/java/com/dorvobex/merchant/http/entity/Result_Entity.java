/*
 * Serializable holder for a merchant id, a friend id, an origin code, a target coupon kind and a
 * first-get value. targetTicketId is static and so is shared by every instance.
 */
package com.dorvobex.merchant.http.entity;

import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;

import java.io.Serializable;

public class Result_Entity implements Serializable{

	private String merchantId = "";
	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	/**
	 * Because it is static, targetTicketId is one value for the whole process. Setting it anywhere
	 * changes what every caller reads, and it is not written when an instance is serialized.
	 */
	private static String targetTicketId = "";
	
	public static String getTargetTicketId() {
		return targetTicketId;
	}
	public static void setTargetTicketId(String targetTicketId) {
		Result_Entity.targetTicketId = targetTicketId;
	}

	private String friendId = ""; 
	public String getFriendId() {
		return friendId;
	}
	
	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	private int fromWhere = 0;
	public int getFromWhere() {
		return fromWhere;
	}
	public void setFromWhere(int fromWhere) {
		this.fromWhere = fromWhere;
	}
			
	/**
	 * gotoCoupon stays null until set, so callers of getGotoCoupon must handle null.
	 */
	private Coupon_Enum gotoCoupon = null;
	public Coupon_Enum getGotoCoupon() {
		return gotoCoupon;
	}

	public void setGotoCoupon(Coupon_Enum gotoCoupon) {
		this.gotoCoupon = gotoCoupon;
	}

	private int firstGet = 0;
	
	public int getFirstGet() {
		return firstGet;
	}

	public void setFirstGet(int firstGet) {
		this.firstGet = firstGet;
	}


	@Override
	public String toString() {
		// Prints merchantId, friendId, fromWhere, gotoCoupon and firstGet; the static
		// targetTicketId is left out.
		return "Reuslt_Entity{merchantId='" + merchantId + "', friendId='" + friendId + "', fromWhere=" + fromWhere
				+ ", gotoCoupon=" + gotoCoupon + ", firstGet=" + firstGet + "}";
	}	
}
