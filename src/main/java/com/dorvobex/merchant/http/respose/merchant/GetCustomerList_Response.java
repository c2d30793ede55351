/*
 * Response body for a customer-list request. It is a BaseResponse subclass that carries one
 * CustomerList_Entity, and toString includes that entity.
 */
package com.dorvobex.merchant.http.respose.merchant;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.merchant.CustomerList_Entity;

import java.util.List;

public class GetCustomerList_Response extends BaseResponse {

	/**
	 * Starts as an empty entity, so the getter returns non-null unless null is set.
	 */
	private CustomerList_Entity customerList = new CustomerList_Entity();

	public CustomerList_Entity getCustomerList() {
		return customerList;
	}

	public void setCustomerList(CustomerList_Entity customerList) {
		this.customerList = customerList;
	}

	@Override
	public String toString() {
		return "GetCustomerList_Response{customerList=" + customerList + "}";
	}
	
	
}
