/*
 * Backs a list of ticket cards. setTickets takes a list, sorts it with TicketComparator and
 * triggers a redraw. getView then fills each row, new or recycled, from the ticket at that
 * position. Each row gets a title text and a background drawable chosen by ticket type, the ticket
 * name, and an expiry line. The expiry line shows only when an expiry time is set and it formats
 * without error.
 */
package com.dorvobex.merchant.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.util.TicketComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TicketListAdapter
  extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  /**
   * Starts empty, so getCount returns 0 until setTickets is called.
   */
  private List<Ticket_Entity> tickets = new ArrayList();

  public TicketListAdapter(Context context)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  public int getCount()
  {
    return this.tickets.size();
  }

  public Object getItem(int position)
  {
    return this.tickets.get(position);
  }

  public long getItemId(int position)
  {
    // The position doubles as the id, so a ticket's id changes whenever the list is re-sorted.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    TicketItemHolder holder;
    // A new row is inflated and its views are looked up once, then cached as the row's tag.
    // Recycled rows take that holder back from the tag.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.activity_show_tickets_item, null);
      holder = new TicketItemHolder();
      holder.cardBackground = ((LinearLayout)convertView.findViewById(R.id.lv_show_ticket_card_bg));
      holder.nameText = ((TextView)convertView.findViewById(R.id.tv_show_ticket_card_name));
      holder.titleText = ((TextView)convertView.findViewById(R.id.tv_show_ticket_card_title));
      holder.timeText = ((TextView)convertView.findViewById(R.id.tv_show_ticket_card_time));
      convertView.setTag(holder);
    }
    else
    {
      holder = (TicketItemHolder)convertView.getTag();
    }
    Ticket_Entity ticket = this.tickets.get(position);
    // Types not listed here keep whatever title and background the recycled row showed before.
    switch (ticket.getType())
    {
    case COUCHER:
      holder.titleText.setText("代金券");
      holder.cardBackground.setBackgroundResource(R.drawable.drawable_show_tcikets_voucher_card_bg);
      break;
    case DISCOUNT:
      holder.titleText.setText("打折");
      holder.cardBackground.setBackgroundResource(R.drawable.drawable_show_tcikets_discount_bg);
      break;
    case STORE:
      holder.titleText.setText("储值卡");
      holder.cardBackground.setBackgroundResource(R.drawable.drawable_show_tcikets_store_card_bg);
      break;
    case COUNT:
      holder.titleText.setText("计次卡");
      holder.cardBackground.setBackgroundResource(R.drawable.drawable_show_tcikets_count_card_bg);
      break;
    case PRINTING:
      holder.titleText.setText("印花卡");
      holder.cardBackground.setBackgroundResource(R.drawable.drawable_show_tcikets_printingbg);
      break;
    case INTEGRATION:
      holder.titleText.setText("积分卡");
      holder.cardBackground.setBackgroundResource(R.drawable.drawable_show_tcikets_integration_bg);
      break;
    case GIFT_CERTIFICATE:
      holder.titleText.setText("礼券");
      holder.cardBackground.setBackgroundResource(R.drawable.drawable_show_tcikets_gift_bg);
      break;
    default:
      break;
    }
    holder.nameText.setText(ticket.getTicketName());
    long expTime = ticket.getExpTime();
    // A zero or negative expiry time hides the date line. INVISIBLE keeps the space it takes in
    // the row.
    if (expTime > 0L)
    {
      try
      {
        holder.timeText.setText("截止日期至 " + AppUtils.formatDefaultDate(expTime));
        // a recycled row may have hidden the date before
        holder.timeText.setVisibility(View.VISIBLE);
      }
      catch (Exception e)
      {
        // If formatting throws, only the date is hidden and the rest of the row is still drawn.
        holder.timeText.setVisibility(View.INVISIBLE);
      }
    }
    else
    {
      System.currentTimeMillis();
      holder.timeText.setVisibility(View.INVISIBLE);
    }
    return convertView;
  }

  public void setTickets(List<Ticket_Entity> tickets)
  {
    // The caller's own list is kept and sorted in place, so the caller also sees the new order.
    // The list must be non-null, or the sort throws.
    this.tickets = tickets;
    Collections.sort(this.tickets, new TicketComparator());
    AppLogger.debug("ShowTicketList_Adapter", this.tickets.size() + "-tickets=" + this.tickets);
    notifyDataSetChanged();
  }

  class TicketCardHolder
  {
    ImageView friendImage;
    ImageView logoImage;
    TextView titleText;
    TextView timeText;
    ImageView iconImage;

    TicketCardHolder()
    {
    }
  }

  /**
   * Holds the four views getView fills, so each row looks them up only once, when it is inflated.
   */
  class TicketItemHolder
  {
    LinearLayout cardBackground;
    TextView nameText;
    TextView titleText;
    TextView timeText;

    TicketItemHolder()
    {
    }
  }
}
