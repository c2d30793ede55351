/*
 * Extends BaseResponse with the details of one ticket use: record number, ticket code, ticket
 * name, an int validResult, merchant name and log id, each with a getter and setter.
 * isValidSuccess turns validResult into a boolean that is true only when it equals 0. Because
 * validResult starts at -1, a fresh instance reports failure until a setter stores 0.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;

public class UseTicket_Response extends BaseResponse {

    private String recordNo = "";                //核销记录唯一id
    private String ticketCode = "";                //票id
    private String ticketName = "";                //票面值
    private int validResult = -1;               //核销结果 0:核销成功
    /**
     * Unlike the other strings this field has no initializer, so it is null until set and toString
     * then prints merchantName='null'.
     */
    private String merchantName;                //商家名称
    private String logId = "";

    public String getRecordNo() {
        return recordNo;
    }

    public void setRecordNo(String recordNo) {
        this.recordNo = recordNo;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public int getValidResult() {
        return validResult;
    }

    public void setValidResult(int validResult) {
        this.validResult = validResult;
    }

    /**
     * Example: validResult -1, the default, or 3 gives false; 0 gives true.
     */
    public boolean isValidSuccess() {
        return this.validResult == 0;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    @Override
    public String toString() {
        return "UseTicket_Response{" +
                "recordNo='" + recordNo + '\'' +
                ", ticketCode='" + ticketCode + '\'' +
                ", ticketName='" + ticketName + '\'' +
                ", validResult=" + validResult +
                ", merchantName='" + merchantName + '\'' +
                ", logId='" + logId + '\'' +
                '}';
    }

}
