/*
 * Wraps a list of SharePermission_Entity that starts as an empty ArrayList. The getter returns the
 * stored list itself, so changes made through it alter this object, and the setter replaces the
 * list outright, null included.
 */
package com.dorvobex.merchant.http.entity;

import java.util.ArrayList;
import java.util.List;

public class ViewPermission_Entity {
	private List<SharePermission_Entity> sharePermissions = new ArrayList<SharePermission_Entity>();

	public List<SharePermission_Entity> getSharePermissions() {
		return sharePermissions;
	}

	public void setSharePermissions(List<SharePermission_Entity> sharePermissions) {
		this.sharePermissions = sharePermissions;
	}

	@Override
	public String toString() {
		return "ViewPermission_Entity [sharePermissions=" + sharePermissions + "]";
	}
}
