/*
 * Serializable holder for a user's face icon and name, plus two int share values, with a fixed
 * serialVersionUID.
 */
package com.dorvobex.merchant.http.entity;

import java.io.Serializable;

public class ShareEntity implements Serializable{
	/**
	 * A fixed serialVersionUID of 1 keeps earlier serialized instances readable after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	private String userFaceIcon = "";
	private String username = "";
	private int shareToFriend;	   // 转给好友
	private int shareToMe;	   // 转给自己
	public String getUserFaceIcon() {
		return userFaceIcon;
	}
	public void setUserFaceIcon(String userFaceIcon) {
		this.userFaceIcon = userFaceIcon;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public int getShareToFriend() {
		return shareToFriend;
	}
	public void setShareToFriend(int shareToFriend) {
		this.shareToFriend = shareToFriend;
	}
	public int getShareToMe() {
		return shareToMe;
	}

	public void setShareToMe(int shareToMe) {
		this.shareToMe = shareToMe;
	}
	@Override
	public String toString() {
		return "ShareEntity{" +
				"userFaceIcon='" + userFaceIcon + '\'' +
				", username='" + username + '\'' +
				", shareToFriend=" + shareToFriend +
				", shareToMe=" + shareToMe +
				'}';
	}
}
