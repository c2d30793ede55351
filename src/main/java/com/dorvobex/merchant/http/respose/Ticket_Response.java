/*
 * Extends BaseResponse with an int validResult, chapterId and hostName strings, a myWallet list of
 * MerchantInfo_Entity and a ticketList of Ticket_Entity. The strings start empty, the lists start
 * as empty ArrayLists and validResult starts at 0, and toString prints all five fields.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;
import com.dorvobex.merchant.http.entity.Ticket_Entity;

import java.util.ArrayList;

public class Ticket_Response extends BaseResponse {

    private int validResult = 0;
    private String chapterId = "";
    private String hostName = "";
    /**
     * Has a getter but no setter in this class, so outside code changes it only through the list
     * instance that getMyWallet returns.
     */
    private ArrayList<MerchantInfo_Entity> myWallet = new ArrayList<>();
    private ArrayList<Ticket_Entity> ticketList = new ArrayList<>();

    public ArrayList<Ticket_Entity> getTicketList() {
        return ticketList;
    }

    /**
     * Stores the passed list itself rather than a copy.
     */
    public void setTicketList(ArrayList<Ticket_Entity> ticketList) {
        this.ticketList = ticketList;
    }

    public int getValidResult() {
        return validResult;
    }

    public void setValidResult(int validResult) {
        this.validResult = validResult;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public ArrayList<MerchantInfo_Entity> getMyWallet() {
        return myWallet;
    }

    @Override
    public String toString() {
        return "Ticket_Response{" +
                "validResult=" + validResult +
                ", chapterId='" + chapterId + '\'' +
                ", hostName='" + hostName + '\'' +
                ", myWallet=" + myWallet +
                ", ticketList=" + ticketList +
                '}';
    }

}
