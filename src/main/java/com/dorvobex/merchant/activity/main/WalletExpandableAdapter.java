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

/**
 * Two-level adapter. Each group is a merchant and its children are that merchant's tickets.
 * ticketLists.get(i) always belongs to merchants.get(i), and setData keeps the two in step.
 */
public class WalletExpandableAdapter extends BaseExpandableListAdapter
{
	private Activity activity;
	/**
	 * Reference time for the expiry text. It comes with setData rather than from the clock, so
	 * every row is measured against the same instant.
	 */
	private long currentTime;
	private AQuery imageLoader;
	private LayoutInflater inflater;
	private ArrayList<List<Ticket_Entity>> ticketLists = new ArrayList<List<Ticket_Entity>>();
	private ArrayList<MerchantInfo_Entity> merchants = new ArrayList<MerchantInfo_Entity>();

	public WalletExpandableAdapter(Activity paramActivity)
	{
		this.activity = paramActivity;
		this.imageLoader = new AQuery(paramActivity);
		this.inflater = LayoutInflater.from(paramActivity);
	}

	public Object getChild(int paramInt1, int paramInt2)
	{
		return this.ticketLists.get(paramInt1).get(paramInt2);
	}

	/**
	 * Ids are always 0 and hasStableIds is false, so the list tracks rows by position only.
	 */
	public long getChildId(int paramInt1, int paramInt2)
	{
		return 0L;
	}

	/**
	 * Rows are recycled, so every per-ticket field is set on each call, including friend
	 * visibility and spacer height.
	 */
	public View getChildView(int paramInt1, int paramInt2, boolean paramBoolean,
			View paramView, ViewGroup paramViewGroup)
	{
		ChildViewHolder localChildViewHolder;
		if (paramView == null)
		{
			paramView = this.inflater.inflate(R.layout.item_wallet_card, null);
			localChildViewHolder = new ChildViewHolder();
			localChildViewHolder.logoImage = ((ImageView) paramView
					.findViewById(R.id.iv_item_wallet_card_logo));
			localChildViewHolder.friendIcon = ((ImageView) paramView
					.findViewById(R.id.iv_item_wallet_card_friend_icon));
			localChildViewHolder.titleText = ((TextView) paramView
					.findViewById(R.id.tv_item_wallet_card_title));
			localChildViewHolder.timeText = ((TextView) paramView
					.findViewById(R.id.tv_item_wallet_card_time));
			localChildViewHolder.friendNameText = ((TextView) paramView
					.findViewById(R.id.tv_item_wallet_card_friend_name));
			localChildViewHolder.cardBackground = ((LinearLayout) paramView
					.findViewById(R.id.ll_item_wallet_card_bg));
			localChildViewHolder.friendLayout = ((LinearLayout) paramView
					.findViewById(R.id.ll_item_wallet_card_friend));
			localChildViewHolder.spacer = ((Space) paramView
					.findViewById(R.id.sp_item_wallet_card));
			paramView.setTag(localChildViewHolder);
		}
		else
		{
			localChildViewHolder = (ChildViewHolder) paramView.getTag();
		}
		Ticket_Entity localTicket_Entity = ticketLists.get(
				paramInt1).get(paramInt2);
		switch (localTicket_Entity.getType())
		{
		default:
			break;
		case COUCHER:
			localChildViewHolder.logoImage
					.setImageResource(R.drawable.activity_wallet_coucher_logo);
			localChildViewHolder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_coucher_bg);
			break;
		case DISCOUNT:
			localChildViewHolder.logoImage
					.setImageResource(R.drawable.activity_wallet_discount_logo);
			localChildViewHolder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_discount_bg);
			break;
		case STORE:
			localChildViewHolder.logoImage
					.setImageResource(R.drawable.activity_wallet_store_logo);
			localChildViewHolder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_store_bg);
			break;
		case PRINTING:
			localChildViewHolder.logoImage
					.setImageResource(R.drawable.activity_wallet_printing_logo);
			localChildViewHolder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_printing_bg);
			break;
		case COUNT:
			localChildViewHolder.logoImage
					.setImageResource(R.drawable.activity_wallet_count_logo);
			localChildViewHolder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_count_bg);
			break;
		case INTEGRATION:
			localChildViewHolder.logoImage
					.setImageResource(R.drawable.activity_wallet_integration_logo);
			localChildViewHolder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_integration_bg);
			break;
		case GIFT_CERTIFICATE:
			localChildViewHolder.logoImage
					.setImageResource(R.drawable.activity_wallet_gift_certificate_logo);
			localChildViewHolder.cardBackground
					.setBackgroundResource(R.drawable.activity_wallet_gift_certificate_bg);
			break;
		}
		localChildViewHolder.titleText.setText(localTicket_Entity
				.getTicketName());
		// validTime must be a decimal integer string. Null or any other text makes parseLong
		// throw, and nothing here catches it.
		long l = Long.parseLong(localTicket_Entity.getValidTime());
		localChildViewHolder.timeText.setText(AppUtils.describeExpiry(l,
				this.currentTime));
		// The friend line is shown (VISIBLE, 0) only for shared tickets. Otherwise GONE (8)
		// removes its space as well.
		if (localTicket_Entity.isFromFriend())
		{
			CommonUtils.loadNetImage(this.imageLoader,
					localChildViewHolder.friendIcon,
					localTicket_Entity.getFriendsHeaderImg(),
					R.drawable.activity_me_icon);
			localChildViewHolder.friendLayout.setVisibility(View.VISIBLE);
			localChildViewHolder.friendNameText.setText("来自"
					+ localTicket_Entity.getFriendsName() + "的分享");
		}
		else
		{
			localChildViewHolder.friendLayout.setVisibility(View.GONE);
		}
		LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) localChildViewHolder.spacer
				.getLayoutParams();
		// The last child of a group gets a 15dp spacer and the others get 2dp. For example, with
		// three tickets only child index 2 gets 15dp.
		if (paramInt2 == -1 + this.ticketLists.get(paramInt1).size())
		{
			localLayoutParams.height = ((int) CommonUtils.dipToPx(this.activity,
					15));
			localChildViewHolder.spacer.setLayoutParams(localLayoutParams);
		}
		else
		{
			localLayoutParams.height = ((int) CommonUtils.dipToPx(
					this.activity, 2));
			localChildViewHolder.spacer.setLayoutParams(localLayoutParams);
		}
		return paramView;
	}

	public int getChildrenCount(int paramInt)
	{
		return this.ticketLists.get(paramInt).size();
	}

	public Object getGroup(int paramInt)
	{
		return this.merchants.get(paramInt);
	}

	public int getGroupCount()
	{
		return this.merchants.size();
	}

	public long getGroupId(int paramInt)
	{
		return 0L;
	}

	public View getGroupView(int paramInt, boolean paramBoolean,
			View paramView, ViewGroup paramViewGroup)
	{
		GroupViewHolder localGroupViewHolder = null;
		if (paramView == null)
		{
			paramView = this.inflater.inflate(R.layout.item_my_wallet, null);
			localGroupViewHolder = new GroupViewHolder();
			localGroupViewHolder.shopIcon = ((ImageView) paramView
					.findViewById(R.id.iv_wallet_shop_icon));
			localGroupViewHolder.nameText = ((TextView) paramView
					.findViewById(R.id.tv_wallet_name));
			localGroupViewHolder.locationText = ((TextView) paramView
					.findViewById(R.id.tv_wallet_location));
			localGroupViewHolder.shopContent = ((RelativeLayout) paramView
					.findViewById(R.id.rl_wallet_shop_content));
			paramView.setTag(localGroupViewHolder);
		}
		else
		{
			localGroupViewHolder = (GroupViewHolder) paramView.getTag();
		}
		localGroupViewHolder.nameText.setText(this.merchants
				.get(paramInt).getMerchantName());
		// Shown as distance, two spaces, then location.
		localGroupViewHolder.locationText
				.setText(this.merchants.get(paramInt)
						.getDistance()
						+ "  "
						+ this.merchants.get(paramInt)
								.getLocation());
		// getLogo() must be non-null. The default merchant logo is the placeholder resource.
		CommonUtils.loadNetImage(this.imageLoader, localGroupViewHolder.shopIcon,
				this.merchants.get(paramInt).getLogo()
						.getUrl(), R.drawable.item_my_wallet_default_merchant_logo);
		return paramView;
	}

	public boolean hasStableIds()
	{
		return false;
	}

	public boolean isChildSelectable(int paramInt1, int paramInt2)
	{
		return true;
	}

	/**
	 * Replaces all previous data, and paramArrayList must be non-null. The time is set before
	 * notifyDataSetChanged so the redraw uses it.
	 */
	public void setData(ArrayList<MerchantInfo_Entity> paramArrayList,
			long paramLong)
	{
		this.currentTime = paramLong;
		this.merchants.clear();
		this.merchants.addAll(paramArrayList);
		this.ticketLists.clear();
		// Adds one ticket list per merchant, in merchant order. A merchant with null tickets makes
		// getChildrenCount throw when its group is asked for.
		for (int i = 0; i < this.merchants.size(); i++)
		{
			ticketLists.add(merchants.get(i).getTickets());
		}
		if (!this.ticketLists.isEmpty())
		{
			AppLogger.debug("childData.get(0).size()", "childData.get(0).size()=="
					+ this.ticketLists.get(0).size());
		}
		notifyDataSetChanged();
	}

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
