/*
 * Holds one ticket record: ids, merchant and friend details, value and validity fields kept as
 * strings, and an int type code. getType maps that code to a Coupon_Enum, while getTicketType and
 * getIntType return the raw number. isFromFriend decides where the ticket came from by whether
 * friendsName is filled. Every string field starts as an empty string, and every number and flag
 * starts at zero or false.
 */
package com.dorvobex.merchant.http.entity;

import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;

import java.io.Serializable;

public class Ticket_Entity implements Serializable{
	private String  friendId = "";			//  友Id
	private String uid = "";

	private String ownerId = "";
	private String id = "";

	private String targetTicketId = "";		//  券 		ID
	private String merchantId = "";			//  商家		Id
	private String merchantName = "";
	  
	private String ticketId = "";
	private String ticketName = ""; 
	
	/**
	 * type holds the raw code; setType accepts any int without checking, and getType folds unknown
	 * codes into COUCHER.
	 */
	private int type = 0;        // 类型
	private String value = "";
	/**
	 * value through validCount are stored exactly as set; this class does no parsing or formatting
	 * of them.
	 */
	private String faceValue = "";
	private String used = "";
	private String maxPrinted = "";
	private String validTime = "";
	/**
	 * expTime is a long kept apart from the string validTime; nothing here converts between the
	 * two.
	 */
	private long expTime;
	private String haveTime ="";
	private String validCount = "";
	private String desc = "";
	
	private String  friendsHeaderImg = "";	
	private String  friendsName = "";		//   友名称
	
	private int acceptResult;
	
	private boolean isNew = false;
	
	private int firstGet;

	/**
	 * No-argument constructor; every field keeps its declared default.
	 */
	public Ticket_Entity() {
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean aNew) {
		isNew = aNew;
	}
	
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getFriendsHeaderImg() {
		return friendsHeaderImg;
	}

	public void setFriendsHeaderImg(String friendsHeaderImg) {
		this.friendsHeaderImg = friendsHeaderImg;
	}

	public String getFriendsName() {
		return friendsName;
	}

	public void setFriendsName(String friendsName) {
		this.friendsName = friendsName;
	}
	
	public String getTargetTicketId() {
		return targetTicketId;
	}
	public void setTargetTicketId(String targetTicketId) {
		this.targetTicketId = targetTicketId;
	}
	
	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	/**
	 * Maps codes 1 to 7 in order to COUCHER, PRINTING, COUNT, STORE, INTEGRATION, DISCOUNT and
	 * GIFT_CERTIFICATE. Zero, negative codes and codes above 7 fall to the default, which also
	 * gives COUCHER. So code 1 and an unset type of 0 look the same here, and getIntType is needed
	 * to tell them apart. For example, type 6 gives DISCOUNT and type 9 gives COUCHER.
	 */
	public Coupon_Enum getType() {
		Coupon_Enum result = Coupon_Enum.COUCHER;
		switch(type){
		
		case 1:
			result = Coupon_Enum.COUCHER;
			break;

		case 2:
			result = Coupon_Enum.PRINTING;
			break;
		case 3:
			result = Coupon_Enum.COUNT;
			break;
		case 4:
			result = Coupon_Enum.STORE;
			break;
		case 5:
			result = Coupon_Enum.INTEGRATION;
			break;
		case 6:
			result = Coupon_Enum.DISCOUNT;
			break;
		case 7:
			result = Coupon_Enum.GIFT_CERTIFICATE;
			break;
		default:
			result = Coupon_Enum.COUCHER;
			break;
	}

		return result;
	}

	/**
	 * Returns the same raw code as getIntType, without the enum mapping.
	 */
	public int getTicketType(){
		return type;
	}

	public int getIntType(){
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUsed() {
		return used;
	}

	public void setUsed(String used) {
		this.used = used;
	}

	public String getValidTime() {
		return validTime;
	}

	public long getExpTime() {
		return expTime;
	}

	public void setExpTime(long expTime) {
		this.expTime = expTime;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	public String getValidCount() {
		return validCount;
	}

	public void setValidCount(String validCount) {
		this.validCount = validCount;
	}

	
	public String getMaxPrinted() {
		return maxPrinted;
	}

	public void setMaxPrinted(String maxPrinted) {
		this.maxPrinted = maxPrinted;
	}

	public String getHaveTime() {
		return haveTime;
	}

	public void setHaveTime(String haveTime) {
		this.haveTime = haveTime;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(String faceValue) {
		this.faceValue = faceValue;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	/**
	 * True when StringUtils.isEmpty judges friendsName non-empty. friendId is not checked, so a
	 * ticket with a friend id but no friend name counts as not from a friend.
	 */
	public boolean isFromFriend(){
		return !StringUtils.isEmpty(friendsName);
	}
	public String getMerchantName() {
		return merchantName;
	}
	
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	
	public int getAcceptResult() {
		return acceptResult;
	}

	public void setAcceptResult(int acceptResult) {
		this.acceptResult = acceptResult;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public int getFirstGet() {
		return firstGet;
	}

	public void setFirstGet(int firstGet) {
		this.firstGet = firstGet;
	}

	/**
	 * Lists every field, with type shown as its raw code rather than the mapped enum.
	 */
	@Override
	public String toString() {
		return "Ticket_Entity{" +
				"friendId='" + friendId + '\'' +
				", uid='" + uid + '\'' +
				", ownerId='" + ownerId + '\'' +
				", id='" + id + '\'' +
				", targetTicketId='" + targetTicketId + '\'' +
				", merchantId='" + merchantId + '\'' +
				", merchantName='" + merchantName + '\'' +
				", ticketId='" + ticketId + '\'' +
				", ticketName='" + ticketName + '\'' +
				", type=" + type +
				", value='" + value + '\'' +
				", faceValue='" + faceValue + '\'' +
				", used='" + used + '\'' +
				", maxPrinted='" + maxPrinted + '\'' +
				", validTime='" + validTime + '\'' +
				", expTime=" + expTime +
				", haveTime='" + haveTime + '\'' +
				", validCount='" + validCount + '\'' +
				", desc='" + desc + '\'' +
				", friendsHeaderImg='" + friendsHeaderImg + '\'' +
				", friendsName='" + friendsName + '\'' +
				", acceptResult=" + acceptResult +
				", isNew=" + isNew +
				", firstGet=" + firstGet +
				'}';
	}
}
