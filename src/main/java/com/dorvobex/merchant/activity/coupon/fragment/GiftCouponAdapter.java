/*
 * Shows gift certificate tickets in rows built from item_ci_gift_coupon. Callers hand over data
 * with setTickets and choose the highlighted row with setSelection, and each call refreshes the
 * list. getView recycles rows through a holder and picks a large, small or default card from the
 * list size and the selection. It then calls bindHolder to fill the title, expiry text and new
 * tag, and to attach a use button that opens the use screen through GiftCouponItemClickListener.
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
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.helper.AppUtils;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

public class GiftCouponAdapter extends BaseAdapter {
	/**
	 * Empty until setTickets runs, so getCount starts at zero; the list passed in is kept as is,
	 * not copied.
	 */
	List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();
	Context context;
	private LayoutInflater inflater;
	/**
	 * Index of the row drawn large when several tickets are listed; starts at the first row.
	 */
	private int selectedPosition = 0;
	private AQuery query;
	private String tag;
	private String extra;

	private ImageView headerImage;
	private MerchantInfo_Entity merchantInfo;
	/**
	 * 构造
	 */
	public GiftCouponAdapter(Context context) {
		// Leaves extra null; otherwise sets up the inflater and query like the two-argument
		// constructor.
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		query = new AQuery(this.context);
	}

	public GiftCouponAdapter(Context context,String extra) {
		this.context = context;
		this.extra = extra;
		inflater = LayoutInflater.from(context);
		query = new AQuery(context);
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
		GiftCouponViewHolder holder = null;
		if (convertView == null) {
			holder = new GiftCouponViewHolder();
			convertView = inflater.inflate(R.layout.item_ci_gift_coupon, null);
			holder.cardBg = (ImageView) convertView.findViewById(R.id.iv_details_page_card_bg);
			holder.arrow = (ImageView) convertView.findViewById(R.id.iv_details_page_item_arrow);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_details_page_card_title);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_details_page_card_time);
			holder.useButton = (Button) convertView.findViewById(R.id.btn_item_card_use);
			holder.newTag = (ImageView) convertView.findViewById(R.id.item_card_new_tag);
			holder.detailText = (TextView) convertView.findViewById(R.id.tv_item_card_detail);
			convertView.setTag(holder);
		} else {
			holder = (GiftCouponViewHolder) convertView.getTag();
		}
		// Reset first: a recycled row can arrive with these views hidden by an earlier compact
		// row.
		holder.useButton.setVisibility(View.VISIBLE);
		holder.arrow.setVisibility(View.INVISIBLE);
		holder.detailText.setVisibility(View.VISIBLE);
		// With several tickets the selected row gets the large card; e.g. two tickets with
		// selectedPosition 0 make row 1 a small card without button, arrow or detail text, and
		// both rows are still bound.
		if (tickets.size() > 1) {
			if (position == selectedPosition) {
				holder.cardBg.setImageResource(R.drawable.item_ci_gift_coupon_card);

			} else {

				holder.cardBg.setImageResource(R.drawable.item_ci_gift_coupon_small_card);
				holder.useButton.setVisibility(View.GONE);
				holder.arrow.setVisibility(View.GONE);
				holder.detailText.setVisibility(View.GONE);
			}
			bindHolder(position, holder);
		} else if (tickets.size() == 1) {
			// One ticket always uses the large card, ignoring selectedPosition.
			holder.cardBg.setImageResource(R.drawable.item_ci_gift_coupon_card);
			bindHolder(position, holder);
		} else {
			// With an empty list only the default background is set and no ticket is read.
			holder.cardBg.setImageResource(R.drawable.fragment_ci_voucher_bg_default);
			holder.useButton.setVisibility(View.GONE);
			holder.arrow.setVisibility(View.GONE);
			holder.detailText.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Reads tickets.get(position), so position must be within the current list.
	 */
	public void bindHolder(int position, GiftCouponViewHolder holder) {
		holder.useButton.setBackgroundResource(R.drawable.drawable_item_ci_gift_coupon_use);
		String title = tickets.get(position).getTicketName();
		holder.titleText.setText(title);
		// validTime must hold a long in decimal form, or parseLong throws NumberFormatException.
		long time = Long.parseLong(tickets.get(position).getValidTime());
		String describe = "";
		// A non-zero CouponInfo_Activity.serverTime is used as the current time; while it is zero
		// the device clock is used instead.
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

		// A fresh listener per bind keeps the button tied to the row's current position after
		// recycling.
		holder.useButton.setOnClickListener(new GiftCouponItemClickListener(this, position));
	}

	/**
	 * Saves the selection and redraws every row so the previous and new selected rows swap styles;
	 * tag is only stored.
	 */
	public void setSelection(int position,String tag){
		selectedPosition = position;
		this.tag = tag;
		notifyDataSetChanged();
	}

	private class GiftCouponViewHolder {
		private ImageView cardBg;
		private ImageView arrow;
		private TextView titleText;
		private TextView timeText;
		private Button useButton;
		private ImageView newTag;
		private TextView detailText;
	}
}
