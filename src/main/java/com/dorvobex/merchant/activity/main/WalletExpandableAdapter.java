/*
 * Feeds an expandable list in which each group is a merchant and its children are that merchant's
 * tickets. setData copies the merchants, builds a parallel list holding each merchant's tickets,
 * stores a reference time and triggers a redraw. The get methods then index both lists by the same
 * group position. Group rows show the merchant's name, distance, location and logo. Child rows
 * show a logo and background chosen by ticket type, the ticket name, and an expiry text relative
 * to the stored time. A line about who shared the ticket appears only for tickets from a friend.
 */
package com.dorvobex.merchant.activity.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.helper.CommonUtils;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

public class WalletExpandableAdapter extends BaseExpandableListAdapter
{
	private Activity activity;
	/**
	 * Reference time for the expiry text. Only setData sets it, so it is 0 until the first call.
	 */
	private long currentTime;
	private AQuery imageLoader;
	private LayoutInflater inflater;
	/**
	 * Kept index-aligned with merchants: entry i holds the tickets of merchant i, and setData
	 * rebuilds both lists together.
	 */
	private ArrayList<List<Ticket_Entity>> ticketLists = new ArrayList<List<Ticket_Entity>>();
	private ArrayList<MerchantInfo_Entity> merchants = new ArrayList<MerchantInfo_Entity>();

	public WalletExpandableAdapter(Activity activity)
	{
		this.activity = activity;
		this.imageLoader = new AQuery(activity);
		this.inflater = LayoutInflater.from(activity);
	}

	public Object getChild(int groupPosition, int childPosition)
	{
		return this.ticketLists.get(groupPosition).get(childPosition);
	}

	/**
	 * Every child id and group id is 0, and hasStableIds returns false, so nothing here relies on
	 * ids.
	 */
	public long getChildId(int groupPosition, int childPosition)
	{
		return 0L;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent)
	{
		ChildViewHolder holder;
		// Views are looked up once per inflated row and cached as its tag. A recycled row reuses
		// that holder.
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.item_wallet_card, null);
			holder = new ChildViewHolder();
			holder.logoImage = ((ImageView) convertView
					.findViewById(R.id.iv_item_wallet_card_logo));
			holder.friendIcon = ((ImageView) convertView
					.findViewById(R.id.iv_item_wallet_card_friend_icon));
			holder.titleText = ((TextView) convertView
					.findViewById(R.id.tv_item_wallet_card_title));
			holder.timeText = ((TextView) convertView
					.findViewById(R.id.tv_item_wallet_card_time));
			holder.friendNameText = ((TextView) convertView
					.findViewById(R.id.tv_item_wallet_card_friend_name));
			holder.cardBackground = ((LinearLayout) convertView
					.findViewById(R.id.ll_item_wallet_card_bg));
			holder.friendLayout = ((LinearLayout) convertView
					.findViewById(R.id.ll_item_wallet_card_friend));
			holder.spacer = ((Space) convertView
					.findViewById(R.id.sp_item_wallet_card));
			convertView.setTag(holder);
		}
		else
		{
			holder = (ChildViewHolder) convertView.getTag();
		}
		Ticket_Entity ticket = ticketLists.get(
				groupPosition).get(childPosition);
		// Types outside the listed cases keep the logo and background left over from the recycled
		// row.
		switch (ticket.getType())
		{
		default:
			break;
		case COUCHER:
			holder.logoImage
					.setImageResource(R.drawable.activity_wallet_coucher_logo);
			holder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_coucher_bg);
			break;
		case DISCOUNT:
			holder.logoImage
					.setImageResource(R.drawable.activity_wallet_discount_logo);
			holder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_discount_bg);
			break;
		case STORE:
			holder.logoImage
					.setImageResource(R.drawable.activity_wallet_store_logo);
			holder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_store_bg);
			break;
		case PRINTING:
			holder.logoImage
					.setImageResource(R.drawable.activity_wallet_printing_logo);
			holder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_printing_bg);
			break;
		case COUNT:
			holder.logoImage
					.setImageResource(R.drawable.activity_wallet_count_logo);
			holder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_count_bg);
			break;
		case INTEGRATION:
			holder.logoImage
					.setImageResource(R.drawable.activity_wallet_integration_logo);
			holder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_integration_bg);
			break;
		case GIFT_CERTIFICATE:
			holder.logoImage
					.setImageResource(R.drawable.activity_wallet_gift_certificate_logo);
			holder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_gift_certificate_bg);
			break;
		}
		holder.titleText.setText(ticket
				.getTicketName());
		// The valid time arrives as text and must parse as a long, or Long.parseLong throws
		// NumberFormatException.
		long validTime = Long.parseLong(ticket.getValidTime());
		// The text is worked out against the time passed to setData, not the clock at the moment
		// the row is drawn.
		holder.timeText.setText(AppUtils.describeExpiry(validTime,
				this.currentTime));
		// The friend section is set on every bind, shown here and GONE otherwise, so a recycled
		// row never keeps another ticket's share line or its space.
		if (ticket.isFromFriend())
		{
			CommonUtils.loadNetImage(this.imageLoader,
					holder.friendIcon,
					ticket.getFriendsHeaderImg(),
					R.drawable.activity_me_icon);
			holder.friendLayout.setVisibility(View.VISIBLE);
			holder.friendNameText.setText("来自"
					+ ticket.getFriendsName() + "的分享");
		}
		else
		{
			holder.friendLayout.setVisibility(View.GONE);
		}
		LinearLayout.LayoutParams spacerParams = (LinearLayout.LayoutParams) holder.spacer
				.getLayoutParams();
		// The last child in a group gets a 15dp spacer and every other child gets 2dp. With three
		// tickets, child 2 gets 15dp. Both branches set the height, so recycled rows are always
		// reset.
		if (childPosition == this.ticketLists.get(groupPosition).size() - 1)
		{
			spacerParams.height = ((int) CommonUtils.dipToPx(this.activity,
					15));
			holder.spacer.setLayoutParams(spacerParams);
		}
		else
		{
			spacerParams.height = ((int) CommonUtils.dipToPx(
					this.activity, 2));
			holder.spacer.setLayoutParams(spacerParams);
		}
		return convertView;
	}

	public int getChildrenCount(int groupPosition)
	{
		// Indexes the per-merchant ticket list that setData built at the same group position.
		return this.ticketLists.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition)
	{
		return this.merchants.get(groupPosition);
	}

	public int getGroupCount()
	{
		return this.merchants.size();
	}

	public long getGroupId(int groupPosition)
	{
		return 0L;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		GroupViewHolder holder = null;
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.item_my_wallet, null);
			holder = new GroupViewHolder();
			holder.shopIcon = ((ImageView) convertView
					.findViewById(R.id.iv_wallet_shop_icon));
			holder.nameText = ((TextView) convertView
					.findViewById(R.id.tv_wallet_name));
			holder.locationText = ((TextView) convertView
					.findViewById(R.id.tv_wallet_location));
			holder.shopContent = ((RelativeLayout) convertView
					.findViewById(R.id.rl_wallet_shop_content));
			convertView.setTag(holder);
		}
		else
		{
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.nameText.setText(this.merchants
				.get(groupPosition).getMerchantName());
		// Distance and location are joined with two spaces in one text view.
		holder.locationText
				.setText(this.merchants.get(groupPosition)
						.getDistance()
						+ "  "
						+ this.merchants.get(groupPosition)
								.getLocation());
		// The logo URL is read through getLogo(), so every merchant needs a logo object. The
		// default merchant logo drawable is passed along with the URL.
		CommonUtils.loadNetImage(this.imageLoader, holder.shopIcon,
				this.merchants.get(groupPosition).getLogo()
						.getUrl(), R.drawable.item_my_wallet_default_merchant_logo);
		return convertView;
	}

	public boolean hasStableIds()
	{
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	/**
	 * Replaces all previous data, and merchantList must be non-null. The time is set before
	 * notifyDataSetChanged so the redraw uses it.
	 */
	public void setData(ArrayList<MerchantInfo_Entity> merchantList,
			long currentTime)
	{
		this.currentTime = currentTime;
		this.merchants.clear();
		this.merchants.addAll(merchantList);
		this.ticketLists.clear();
		// One entry per merchant, in merchant order, keeps ticketLists aligned with the group
		// positions.
		for (int i = 0; i < this.merchants.size(); i++)
		{
			ticketLists.add(merchants.get(i).getTickets());
		}
		// The guard skips the debug log when there are no merchants, since get(0) would throw on
		// an empty list.
		if (!this.ticketLists.isEmpty())
		{
			AppLogger.debug("childData.get(0).size()", "childData.get(0).size()=="
					+ this.ticketLists.get(0).size());
		}
		notifyDataSetChanged();
	}

	/**
	 * Holds a child row's views. It is filled once, when the row is inflated, and reused on every
	 * later bind.
	 */
	private class ChildViewHolder
	{
		ImageView friendIcon;
		TextView friendNameText;
		LinearLayout cardBackground;
		LinearLayout friendLayout;
		ImageView logoImage;
		Space spacer;
		TextView timeText;
		TextView titleText;

		private ChildViewHolder()
		{
		}

	}

	/**
	 * Holds a group row's views. Only the icon, name and location views are filled on each bind.
	 */
	private class GroupViewHolder
	{
		private RelativeLayout shopContent;
		private ImageView shopIcon;
		private TextView locationText;
		private TextView nameText;

		private GroupViewHolder()
		{
		}
	}
}
