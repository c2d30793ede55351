/*
 * Shows discount tickets in rows built from the same item_ci_coucher layout as the coucher list,
 * but with discount card and button drawables. setTickets and setSelection replace the data or the
 * selected row and refresh the list. Unlike the coucher and gift adapters, getView binds the
 * title, expiry text, new tag and use button inline for every row. The use button opens the
 * ticket's use screen through DiscountItemClickListener.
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

public class DiscountCouponAdapter extends BaseAdapter {

	/**
	 * Begins empty; setTickets stores the caller's list itself rather than a copy.
	 */
	List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();
	Context context;
	private LayoutInflater inflater;
	/**
	 * Row shown as the large card when the list holds more than one ticket; starts at the first
	 * row.
	 */
	private int selectedPosition = 0;
	private AQuery query;
	private String tag;
	private String extra;
	/**
	 * 构造
	 */
	public DiscountCouponAdapter(Context context, String extra) {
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
		DiscountViewHolder holder = null;
		if (convertView == null) {
			holder = new DiscountViewHolder();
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
			holder = (DiscountViewHolder) convertView.getTag();
		}
		// Restores the expanded state, since a recycled row may have had these views hidden.
		holder.useButton.setVisibility(View.VISIBLE);
		holder.arrow.setVisibility(View.INVISIBLE);
		holder.detailText.setVisibility(View.VISIBLE);
		// Example: four tickets with selectedPosition 2 draw row 2 as the large card and rows 0, 1
		// and 3 as small cards without button, arrow or detail text.
		if (tickets.size() > 1) {
			if (position == selectedPosition) {
				holder.cardBg.setImageResource(R.drawable.item_ci_discount_card);
			} else {
				holder.cardBg.setImageResource(R.drawable.item_ci_discount_small_card);
				holder.useButton.setVisibility(View.GONE);
				holder.arrow.setVisibility(View.GONE);
				holder.detailText.setVisibility(View.GONE);
			}
		} else {
			// A list of one ticket always shows the large card, with no check of selectedPosition.
			holder.cardBg.setImageResource(R.drawable.item_ci_discount_card);
		}


		// new 标签
		if (holder.newTag != null) {
			if (tickets.get(position).isNew()) {
				holder.newTag.setVisibility(View.VISIBLE);
			} else {
				holder.newTag.setVisibility(View.GONE);
			}
		}
		// Each bind replaces the listener so it carries this row's position after recycling.
		holder.useButton.setOnClickListener(new DiscountItemClickListener(this, position));
		//针对当前优惠券
		holder.useButton.setBackgroundResource(R.drawable.drawable_item_ci_discount_use);
		String title = tickets.get(position).getTicketName();
		holder.titleText.setText(title);
		// validTime must parse as a long; otherwise NumberFormatException stops the row from being
		// drawn.
		long time = Long.parseLong(tickets.get(position).getValidTime());
		String describe = "";
		// Uses the server time once it is non-zero, falling back to the device clock before that.
		if (CouponInfo_Activity.serverTime != 0) {
			describe = AppUtils.describeExpiry(time,
					CouponInfo_Activity.serverTime);
		} else {
			describe = AppUtils.describeExpiry(time, System.currentTimeMillis());
		}
		holder.timeText.setText(describe);

		return convertView;
	}

	/**
	 * Records the selected row and redraws all rows so the old and new selections swap styles; tag
	 * is only stored.
	 */
	public void setSelection(int position,String tag){
		selectedPosition = position;
		this.tag = tag;
		notifyDataSetChanged();
	}

	private class DiscountViewHolder {
		private ImageView cardBg;
		private ImageView arrow;
		private TextView titleText;
		private TextView timeText;
		private Button useButton;
		private ImageView newTag;
		private TextView detailText;
	}
}
