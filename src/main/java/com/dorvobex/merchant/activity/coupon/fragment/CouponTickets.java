package com.dorvobex.merchant.activity.coupon.fragment;

import com.dorvobex.merchant.activity.coupon.CouponInfo_Activity;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.fragment.BaseFragment;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.share.ShareListener;
import com.dorvobex.merchant.view.dialog.ShareCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * What the type pages share: the tickets of one type out of CouponInfo_Activity's merchant info.
 */
final class CouponTickets {

	/**
	 * Empty while there is no merchant info (offline).
	 */
	static List<Ticket_Entity> ofType(Coupon_Enum type) {
		List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();
		if (CouponInfo_Activity.getMerchantInfo() != null) {
			for (Ticket_Entity ticket : CouponInfo_Activity.getMerchantInfo().getTickets()) {
				if (ticket.getType() == type) {
					tickets.add(ticket);
				}
			}
		}
		return tickets;
	}

	/**
	 * Position of the ticket with this id, 0 when it is not in the list.
	 */
	static int indexOf(List<Ticket_Entity> tickets, String id) {
		for (int i = 0; i < tickets.size(); i++) {
			if (tickets.get(i).getId().equals(id)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * A used ticket leaves both the page's list and the merchant's tickets.
	 */
	static void remove(List<Ticket_Entity> tickets, int position) {
		Ticket_Entity used = tickets.remove(position);
		CouponInfo_Activity.getMerchantInfo().getTickets().remove(used);
	}

	static String describeExpiry(Ticket_Entity ticket) {
		long time = Long.parseLong(ticket.getValidTime());
		if (CouponInfo_Activity.serverTime != 0) {
			return AppUtils.describeExpiry(time, CouponInfo_Activity.serverTime);
		}
		return AppUtils.describeExpiry(time, System.currentTimeMillis());
	}

	static void share(BaseFragment fragment, Ticket_Entity ticket, ShareCallback callback) {
		AnalyticsHelper.trackEvent(fragment.activity, CouponInfo_Activity.shareEvent);
		ShareListener.shareSavedTextWithCallback(fragment.activity, ticket.getTicketName(),
				CouponInfo_Activity.getMerchantInfo().getMerchantName(), ticket.getTicketName(), callback);
	}
}
