/*
 * Response body for a record-list request. It is a BaseResponse subclass that carries one Records
 * object, and toString includes that object.
 */
package com.dorvobex.merchant.http.respose.merchant;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.merchant.Records;

public class GetRecordList_Response extends BaseResponse {
	/**
	 * Starts empty, so getRecordList is non-null unless it is set to null.
	 */
	private Records recordList=new Records();

	public Records getRecordList() {
		return recordList;
	}

	public void setRecordList(Records recordList) {
		this.recordList = recordList;
	}

	@Override
	public String toString() {
		return "GetRecordList_Response{" +
				"recordList=" + recordList +
				'}';
	}
}
