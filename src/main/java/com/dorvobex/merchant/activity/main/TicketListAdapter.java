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

/**
 * Flat list adapter for ticket cards. setTickets sorts the list with TicketComparator before
 * display, and item ids are just positions.
 */
public class TicketListAdapter
  extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  private List<Ticket_Entity> tickets = new ArrayList();

  public TicketListAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.inflater = LayoutInflater.from(paramContext);
  }

  public int getCount()
  {
    return this.tickets.size();
  }

  public Object getItem(int paramInt)
  {
    return this.tickets.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * Reuses a row when one is given. Its tag must be the TicketItemHolder set at inflation, so
   * reused views must come from this adapter.
   */
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    TicketItemHolder localTicketItemHolder;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.activity_show_tickets_item, null);
      localTicketItemHolder = new TicketItemHolder();
      localTicketItemHolder.cardBackground = ((LinearLayout)paramView.findViewById(R.id.lv_show_ticket_card_bg));
      localTicketItemHolder.nameText = ((TextView)paramView.findViewById(R.id.tv_show_ticket_card_name));
      localTicketItemHolder.titleText = ((TextView)paramView.findViewById(R.id.tv_show_ticket_card_title));
      localTicketItemHolder.timeText = ((TextView)paramView.findViewById(R.id.tv_show_ticket_card_time));
      paramView.setTag(localTicketItemHolder);
    }
    else
    {
      localTicketItemHolder = (TicketItemHolder)paramView.getTag();
    }
    Ticket_Entity localTicket_Entity = this.tickets.get(paramInt);
    // Sets the type label and card background. Types not listed here leave both untouched.
    switch (localTicket_Entity.getType())
    {
    case COUCHER:
      localTicketItemHolder.titleText.setText("代金券");
      localTicketItemHolder.cardBackground.setBackgroundResource(R.drawable.drawable_show_tcikets_voucher_card_bg);
      break;
    case DISCOUNT:
      localTicketItemHolder.titleText.setText("打折");
      localTicketItemHolder.cardBackground.setBackgroundResource(R.drawable.drawable_show_tcikets_discount_bg);
      break;
    case STORE:
      localTicketItemHolder.titleText.setText("储值卡");
      localTicketItemHolder.cardBackground.setBackgroundResource(R.drawable.drawable_show_tcikets_store_card_bg);
      break;
    case COUNT:
      localTicketItemHolder.titleText.setText("计次卡");
      localTicketItemHolder.cardBackground.setBackgroundResource(R.drawable.drawable_show_tcikets_count_card_bg);
      break;
    case PRINTING:
      localTicketItemHolder.titleText.setText("印花卡");
      localTicketItemHolder.cardBackground.setBackgroundResource(R.drawable.drawable_show_tcikets_printingbg);
      break;
    case INTEGRATION:
      localTicketItemHolder.titleText.setText("积分卡");
      localTicketItemHolder.cardBackground.setBackgroundResource(R.drawable.drawable_show_tcikets_integration_bg);
      break;
    case GIFT_CERTIFICATE:
      localTicketItemHolder.titleText.setText("礼券");
      localTicketItemHolder.cardBackground.setBackgroundResource(R.drawable.drawable_show_tcikets_gift_bg);
      break;
    default:
      break;
    }
    localTicketItemHolder.nameText.setText(localTicket_Entity.getTicketName());
    long l = localTicket_Entity.getExpTime();
    // Only a positive expiry time shows a date; zero or below hides the line. INVISIBLE (4) still
    // keeps its space in the layout.
    if (l > 0L)
    {
      try
      {
        String str = "截止日期至 " + AppUtils.formatDefaultDate(l);
        localTicketItemHolder.timeText.setText(str);
        // a recycled row may have hidden the date before
        localTicketItemHolder.timeText.setVisibility(View.VISIBLE);
      }
      catch (Exception localException)
      {
        // If date formatting throws, the date line is hidden and the row still renders.
        localTicketItemHolder.timeText.setVisibility(View.INVISIBLE);
      }
    }
    else
    {
      System.currentTimeMillis();
      localTicketItemHolder.timeText.setVisibility(View.INVISIBLE);
    }
    return paramView;
  }

  /**
   * Keeps the caller's list itself and sorts it in place, so the caller sees the new order. The
   * list must be non-null and modifiable, or the sort throws.
   */
  public void setTickets(List<Ticket_Entity> paramList)
  {
    this.tickets = paramList;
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
   * Views of one inflated row, looked up once and kept in the row's tag.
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
