/*
 * Mutable holder tying a remark text to a ticketId and a logId. All three start as "" and have
 * setters, so an instance can be filled field by field.
 */
package com.dorvobex.merchant.http.entity;

public class Remark_Entity {
    private String ticketId = "";
    private String remark = "";
    private String logId = "";

    public Remark_Entity() {
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    @Override
    public String toString() {
        // Each value is quoted; for example Remark_Entity{ticketId='7', remark='ok', logId=''}.
        return "Remark_Entity{" +
                "ticketId='" + ticketId + '\'' +
                ", remark='" + remark + '\'' +
                ", logId='" + logId + '\'' +
                '}';
    }
}
