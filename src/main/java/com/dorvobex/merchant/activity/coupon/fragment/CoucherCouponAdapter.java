/*
 * Feeds a list of coucher tickets into list rows built from item_ci_coucher. The hosting screen
 * supplies data through setTickets and marks one row with setSelection, and both refresh the list.
 * getView reuses recycled rows through a view holder and picks a card style from the list size and
 * the selected row. It then calls bindHolder to fill the title, expiry text and new tag, and to
 * attach a use button that opens the ticket's use screen through CoucherItemClickListener.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.coupon.CouponInfo_Activity;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.helper.AppUtils;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

public class CoucherCouponAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount returns zero before setTickets runs; setTickets keeps the caller's
	 * list itself, and passing null would make getCount throw.
	 */
	List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();
	Context context;
	private LayoutInflater inflater;
	/**
	 * Row drawn as the large card when more than one ticket is listed; defaults to the first row.
	 */
	private int selectedPosition = 0;
	private AQuery query;
	private String tag;
	private String extra;
	/**
	 * 构造
	 */
	public CoucherCouponAdapter(Context context, String extra) {
		this.context = context;
		this.extra = extra;
		inflater = LayoutInflater.from(this.context);
		query = new AQuery(this.context);
	}

	public void setTickets(List<Ticket_Entity> tickets) {
		this.tickets = tickets;
		// 调用此方法后刷新adapter
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tickets.size();
	}

	@Override
	public Object getItem(int position) {

		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CoucherViewHolder holder = null;
		if (convertView == null) {
			holder = new CoucherViewHolder();
			convertView = inflater.inflate(R.layout.item_ci_coucher, null);
			holder.cardBg = (ImageView) convertView.findViewById(R.id.iv_details_page_card_bg);
			holder.arrow = (ImageView) convertView.findViewById(R.id.iv_details_page_item_arrow);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_details_page_card_title);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_details_page_card_time);
			holder.useButton = (Button) convertView.findViewById(R.id.btn_item_card_use);
			holder.newTag = (ImageView) convertView.findViewById(R.id.item_card_new_tag);
			holder.detailText = (TextView) convertView.findViewById(R.id.tv_item_card_detail);
			convertView.setTag(holder);
		} else {
			holder = (CoucherViewHolder) convertView.getTag();
		}
		// Reset to the expanded state first, because a recycled row may still carry the GONE
		// settings from an earlier compact row.
		holder.useButton.setVisibility(View.VISIBLE);
		holder.arrow.setVisibility(View.INVISIBLE);
		holder.detailText.setVisibility(View.VISIBLE);
		// With several tickets only the selected row is large; e.g. three tickets and
		// selectedPosition 1 give rows 0 and 2 the small card without button, arrow or detail
		// text, while row 1 keeps them.
		if (tickets.size() > 1) {
			if (position == selectedPosition) {
				holder.cardBg.setImageResource(R.drawable.item_ci_coucher_card2);
			} else {

				holder.cardBg.setImageResource(R.drawable.item_ci_coucher_small_card);
				holder.useButton.setVisibility(View.GONE);
				holder.arrow.setVisibility(View.GONE);
				holder.detailText.setVisibility(View.GONE);
			}
			bindHolder(position, holder);
		} else if (tickets.size() == 1) {
			// A single ticket always gets the full card, whatever selectedPosition holds.
			holder.cardBg.setImageResource(R.drawable.item_ci_coucher_card);
			bindHolder(position, holder);
		} else {
			// With no tickets only the default background is set and no ticket data is read.
			holder.cardBg.setImageResource(R.drawable.fragment_ci_voucher_bg_default);
			holder.useButton.setVisibility(View.GONE);
			holder.arrow.setVisibility(View.GONE);
			holder.detailText.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Fills a row from tickets.get(position), so position must lie inside the current list.
	 */
	public void bindHolder(int position, CoucherViewHolder holder) {
		holder.useButton.setBackgroundResource(R.drawable.drawable_item_ci_coucher_use);
		String title = tickets.get(position).getTicketName();
		holder.titleText.setText(title);
		// validTime must be a decimal long string, or parseLong throws NumberFormatException.
		long time = Long.parseLong(tickets.get(position).getValidTime());
		String describe = "";
		// Measures expiry against the server time once CouponInfo_Activity.serverTime is non-zero,
		// and against the device clock while it is still zero.
		if (CouponInfo_Activity.serverTime != 0) {
			describe = AppUtils.describeExpiry(time,
					CouponInfo_Activity.serverTime);
		} else {
			describe = AppUtils.describeExpiry(time, System.currentTimeMillis());
		}
		holder.timeText.setText(describe);

		// new 标签
		if (holder.newTag != null) {
			if (tickets.get(position).isNew()) {
				holder.newTag.setVisibility(View.VISIBLE);
			} else {
				holder.newTag.setVisibility(View.GONE);
			}
		}


		// A new listener per bind captures the current position, so a recycled row's button
		// follows the ticket it now shows.
		holder.useButton.setOnClickListener(new CoucherItemClickListener(this, position));
	}

	/**
	 * Stores the selected row and redraws every row so the old and new selections swap card
	 * styles; tag is only stored here.
	 */
	public void setSelection(int position,String tag){
		selectedPosition = position;
		this.tag = tag;
		notifyDataSetChanged();
	}

	private class CoucherViewHolder {
		private ImageView cardBg;
		private ImageView arrow;
		private TextView titleText;
		private TextView timeText;
		private Button useButton;
		private ImageView newTag;
		private TextView detailText;
	}
}
