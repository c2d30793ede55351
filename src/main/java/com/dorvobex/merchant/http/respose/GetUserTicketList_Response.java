/*
 * Extends BaseResponse with a friend's UserInfo and a list of Ticket_Entity, both read and
 * replaced through getters and setters and printed by toString. Both start non-null: a new
 * UserInfo and an empty ArrayList.
 */
package com.dorvobex.merchant.http.respose;

import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.http.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class GetUserTicketList_Response extends BaseResponse {

    private UserInfo friendUserInfo = new UserInfo();
    /**
     * Typed as List, so setTickets accepts any List implementation and getTickets returns whatever
     * list was last stored.
     */
    private List<Ticket_Entity> tickets=new ArrayList<>();

    public GetUserTicketList_Response() {
    }

    public UserInfo getFriendUserInfo() {
        return friendUserInfo;
    }

    public void setFriendUserInfo(UserInfo friendUserInfo) {
        this.friendUserInfo = friendUserInfo;
    }

    public List<Ticket_Entity> getTickets() {
        return tickets;
    }

    public void setTickets(List<Ticket_Entity> tickets) {
        this.tickets = tickets;
    }

    @Override
    public String toString() {
        return "GetUserTicketList_Response{" +
                "friendUserInfo=" + friendUserInfo +
                ", tickets=" + tickets +
                '}';
    }

}
