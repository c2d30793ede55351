/*
 * Item click handler for the ticket list that looks up the clicked row's ticket in the activity's
 * listData and passes it to handleTicket.
 */
package com.dorvobex.merchant.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.dorvobex.merchant.http.entity.Ticket_Entity;

class ShowTicketItemClickListener
    implements AdapterView.OnItemClickListener
{

    final ShowTicketList_Activity activity;

    ShowTicketItemClickListener(ShowTicketList_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter position is used directly as an index, so listData must hold the rows in the
        // same order the list shows them.
        Ticket_Entity ticket_Entity = activity.listData.get(position);
        activity.handleTicket(ticket_Entity);
    }
}
