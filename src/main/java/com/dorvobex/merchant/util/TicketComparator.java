package com.dorvobex.merchant.util;

import com.dorvobex.merchant.http.entity.Ticket_Entity;

import java.util.Comparator;

/**
 * The ticket that expires first comes first; tickets without an expiry time (0) go last.
 */
public class TicketComparator implements Comparator<Ticket_Entity> {

    @Override
    public int compare(Ticket_Entity t1, Ticket_Entity t2) {
        long e1 = t1.getExpTime() > 0 ? t1.getExpTime() : Long.MAX_VALUE;
        long e2 = t2.getExpTime() > 0 ? t2.getExpTime() : Long.MAX_VALUE;
        return Long.compare(e1, e2);
    }
}
