/*
 * Extends BaseResponse with an int validResult and four string ids: ticketId, recordNo, ticketCode
 * and logId. Each field has a getter and setter that read or overwrite it directly, with no checks
 * on the values. All strings start empty and validResult starts at 0, so a fresh instance prints
 * validResult=0 followed by four empty quoted strings.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;

public class H5GetTicketStatus_Response extends BaseResponse {

    /**
     * Unlike UseTicket_Response, which starts its validResult at -1, this class starts it at 0.
     */
    private int validResult = 0;
    private String ticketId = "";
    private String recordNo = "";
    private String ticketCode = "";
    private String logId = "";


    public H5GetTicketStatus_Response() {
    }

    public int getValidResult() {
        return validResult;
    }

    public void setValidResult(int validResult) {
        this.validResult = validResult;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getRecordNo() {
        return recordNo;
    }

    public void setRecordNo(String recordNo) {
        this.recordNo = recordNo;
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
        return "H5GetTicketStatus_Response{" +
                "validResult=" + validResult +
                ", ticketId='" + ticketId + '\'' +
                ", recordNo='" + recordNo + '\'' +
                ", ticketCode='" + ticketCode + '\'' +
                ", logId='" + logId + '\'' +
                '}';
    }

}
