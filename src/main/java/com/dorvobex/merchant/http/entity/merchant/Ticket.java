/*
 * Read-only view of a ticket definition in which each getter returns its field. Nothing in the
 * class assigns the fields after they are initialized, so a fresh instance yields empty strings
 * and type 0.
 */
package com.dorvobex.merchant.http.entity.merchant;

/**
 * A ticket type as the merchant defines it (MerchantApi.addTicket).
 */
public class Ticket {
    private String ticketName = "";
    private int type;
    private String faceValue = "";
    private String validDay = "";
    private String validTimes = "";
    private String desc = "";

    public String getTicketName() {
        return ticketName;
    }

    public int getType() {
        return type;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public String getValidDay() {
        return validDay;
    }

    public String getValidTimes() {
        return validTimes;
    }

    public String getDesc() {
        return desc;
    }
}
