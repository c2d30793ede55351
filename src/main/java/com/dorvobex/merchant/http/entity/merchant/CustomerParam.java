/*
 * Holds a list of CustomerParamTickets in one field, read and replaced through a getter and setter
 * and printed by toString.
 */
package com.dorvobex.merchant.http.entity.merchant;

import java.util.ArrayList;

public class CustomerParam {
    /**
     * Starts as an empty list, so getTickets returns a non-null list until setTickets is given
     * null.
     */
    private ArrayList<CustomerParamTickets> tickets = new ArrayList<>();

    public CustomerParam() {
    }

    public ArrayList<CustomerParamTickets> getTickets() {
        return tickets;
    }

    public void setTickets(ArrayList<CustomerParamTickets> tickets) {
        this.tickets = tickets;
    }

    @Override
    public String toString() {
        return "CustomerParam{" +
                "tickets=" + tickets +
                '}';
    }

}
