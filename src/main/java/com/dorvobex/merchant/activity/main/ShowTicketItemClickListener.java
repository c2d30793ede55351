package com.dorvobex.merchant.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.dorvobex.merchant.http.entity.Ticket_Entity;

/**
 * Opens the ticket that was tapped in the list.
 */
class ShowTicketItemClickListener
    implements AdapterView.OnItemClickListener
{

    final ShowTicketList_Activity activity;

    ShowTicketItemClickListener(ShowTicketList_Activity showticketlist_activity)
    {
        activity = showticketlist_activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The adapter position indexes listData directly, so listData must stay in the same order
        // as the adapter.
        Ticket_Entity ticket_Entity = activity.listData.get(i);
        activity.handleTicket(ticket_Entity);
    }
}
