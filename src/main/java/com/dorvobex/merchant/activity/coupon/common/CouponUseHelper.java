/*
 * Gets the amount to use for a wallet ticket and reports the checked value, with the row it came
 * from, through CouponUseCallback.onUse. selectTicket opens a balance dialog for STORE or a points
 * dialog for INTEGRATION, and their InputCallback checks the entry against the ticket field's
 * value. Other types reach onUse at once with 0. The caller must set ticket before a STORE or
 * INTEGRATION selection is confirmed, and must set amount before buildUsedMessage, which returns
 * an HTML fragment.
 */
package com.dorvobex.merchant.activity.coupon.common;

import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.view.dialog.AmountCallback;
import com.dorvobex.merchant.view.dialog.Dialogs;

import java.util.ArrayList;

/**
 * 钱包核销：按卡券类型询问本次使用的数值，再回调 onUse
 */
public class CouponUseHelper {

	public interface CouponUseCallback {
		void onUse(int groupPosition, int childPosition, double numerical);
	}

	private BaseActivity activity;
	private CouponUseCallback callback;

	public ArrayList<MerchantInfo_Entity> merchants;
	public Ticket_Entity ticket;
	public Coupon_Enum type;
	public double amount;
	public long targetId;
	public boolean loaded;

	public CouponUseHelper(BaseActivity activity, CouponUseCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/**
	 * 储值卡询问金额，积分卡询问积分，其余直接使用
	 */
	public void selectTicket(int groupPosition, int childPosition, Coupon_Enum type) {
		switch (type) {
			case STORE:
				Dialogs.showUseBalanceDialog(activity, new InputCallback(groupPosition, childPosition, "余额不足!", "单次使用不能超过1000000元", "金额不能为负值!"));
				break;
			case INTEGRATION:
				Dialogs.showUsePointsDialog(activity, ticket.getValue(), new InputCallback(groupPosition, childPosition, "积分不足!", "单次使用不能超过1000000积分", "积分不能为负值!"));
				break;
			default:
				callback.onUse(groupPosition, childPosition, 0);
				break;
		}
	}

	public String buildUsedMessage(Coupon_Enum type) {
		String ret = "";
		switch (type) {
			case STORE:
				ret = "<font color=#E62F17>" + amount + "</font>元已使用";
				break;
			case INTEGRATION:
				// Points are cut to a whole number, so 12.7 shows as 12. The STORE branch prints
				// the double as is, so 50 shows as 50.0.
				ret = "<font color=#E62F17>" + (int) amount + "</font>积分已使用";
				break;
			case COUNT:
				ret = "<font color=#E62F17>" + "1" + "</font>次已使用";
				break;
			default:
				ret = ticket.getTicketName() + "已使用";
				break;
		}
		return ret;
	}

	private class InputCallback implements AmountCallback {
		private final int groupPosition, childPosition;
		private final String notEnough, tooLarge, negative;

		InputCallback(int groupPosition, int childPosition, String notEnough, String tooLarge, String negative) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
			this.notEnough = notEnough;
			this.tooLarge = tooLarge;
			this.negative = negative;
		}

		@Override
		public void onConfirm(double value) {
			// The checks run in this order. With ticket value "200": -1 shows the negative
			// message, 1000000 shows the too-large one, 250 shows not-enough, and 150 reaches
			// onUse. A ticket value that is not numeric makes parseDouble throw
			// NumberFormatException.
			if (value < 0) {
				activity.showToast(negative);
			} else if (value >= 1000000) {
				activity.showToast(tooLarge);
			} else if (Double.parseDouble(ticket.getValue()) < value) {
				activity.showToast(notEnough);
			} else {
				callback.onUse(groupPosition, childPosition, value);
			}
		}

		@Override
		public void onCancel() {
		}
	}
}
