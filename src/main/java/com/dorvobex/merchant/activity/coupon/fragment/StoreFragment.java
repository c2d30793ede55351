/*
 * Shows one stored-value card, with its name, its balance followed by 元 and its expiry text, plus
 * a use button. initData picks a ticket from the STORE list by the target ticket id. If there are
 * none, ticket stays null and the button does nothing. After a use, refreshStore takes the spent
 * amount off the held ticket's balance and updates only the balance text.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.view.View;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.fragment.BaseFragment;
import com.dorvobex.merchant.http.entity.Ticket_Entity;

import java.math.BigDecimal;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 储值卡页：一张储值卡，显示余额
 */
@EFragment(R.layout.fragment_ci_store)
public class StoreFragment extends BaseFragment {

    @ViewById
    TextView tv_ci_store_name;
    @ViewById
    TextView tv_ci_store_value;
    @ViewById
    TextView tv_ci_store_time;

    /**
     * The target ticket, else the first of this type; null when there is none.
     */
    Ticket_Entity ticket;

    @AfterViews
    @Override
    public void initView() {
        initData();
    }

    @Override
    public void initData() {
        List<Ticket_Entity> tickets = CouponTickets.ofType(Coupon_Enum.STORE);
        // With no tickets, the text views keep the text from the layout.
        if (tickets.size() > 0) {
            ticket = tickets.get(CouponTickets.indexOf(tickets, getTargetTicketId()));
            tv_ci_store_name.setText(ticket.getTicketName());
            tv_ci_store_value.setText(ticket.getValue() + "元");
            tv_ci_store_time.setText(CouponTickets.describeExpiry(ticket));
        }
    }

    /**
     * After a use of ticket id: the amount used comes off the balance.
     */
    public void refreshStore(String id, double amount) {
        // Only the displayed ticket changes; a use reported for any other id is ignored.
        if (ticket.getId().equals(id)) {
            // For example, "50" minus 12.3 gives 37.7, which is shown as "37.7元"; "20.00" minus 20
            // gives 0.00, which stripTrailingZeros and toPlainString turn into "0". If the stored
            // value is not a decimal string, the BigDecimal constructor throws
            // NumberFormatException.
            ticket.setValue(new BigDecimal(ticket.getValue()).subtract(BigDecimal.valueOf(amount)).stripTrailingZeros().toPlainString());
            tv_ci_store_value.setText(ticket.getValue() + "元");
        }
    }

    @Click(R.id.btn_ci_store_use)
    public void onClick(View v) {
        // The use screen is opened only once initData has found a ticket.
        if (ticket != null) {
            CouponInfo_UseViewAcitivty.launchWithTicket(activity, Coupon_Enum.STORE, ticket);
        }
    }

    @Override
    public String getTagName() {
        Tag = getClass().getSimpleName();
        return Tag;
    }
}
