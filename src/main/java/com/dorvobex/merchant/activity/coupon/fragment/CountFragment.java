/*
 * Shows one count card: the target ticket, or else the first COUNT ticket. It displays the card's
 * name, remaining uses and expiry, and its buttons open the use screen, a detail popup or sharing.
 * initData fills the views only when such a ticket exists and leaves ticket null otherwise, which
 * is why onClick returns early. refreshCount lowers the shown count by one after a use of this
 * card.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.view.View;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.coupon.CouponInfoPopupActivity;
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
 * 计次卡页：一张计次卡，显示剩余次数
 */
@EFragment(R.layout.fragment_ci_count)
public class CountFragment extends BaseFragment {

    @ViewById
    TextView tv_ci_count_name;
    @ViewById
    TextView tv_ci_count_value;
    @ViewById
    TextView tv_ci_count_time;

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
        List<Ticket_Entity> tickets = CouponTickets.ofType(Coupon_Enum.COUNT);
        if (tickets.size() > 0) {
            // indexOf gives 0 for an id not in the list, and the size check above ensures index 0
            // exists.
            ticket = tickets.get(CouponTickets.indexOf(tickets, getTargetTicketId()));
            tv_ci_count_name.setText(ticket.getTicketName());
            tv_ci_count_value.setText(ticket.getValue() + "次");
            tv_ci_count_time.setText(CouponTickets.describeExpiry(ticket));
        }
    }

    /**
     * After a use of ticket id: one time less.
     */
    public void refreshCount(String id) {
        if (ticket.getId().equals(id)) {
            // BigDecimal keeps the count exact. stripTrailingZeros turns "2.0" minus one into "1"
            // rather than "1.0", and toPlainString keeps "21" minus one printed as "20" instead of
            // "2E+1".
            ticket.setValue(new BigDecimal(ticket.getValue()).subtract(BigDecimal.ONE).stripTrailingZeros().toPlainString());
            tv_ci_count_value.setText(ticket.getValue() + "次");
        }
    }

    @Click({ R.id.btn_ci_count_use, R.id.btn_ci_count_detail, R.id.btn_ci_count_share })
    public void onClick(View v) {
        if (ticket == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_ci_count_use:
                CouponInfo_UseViewAcitivty.launchWithTicket(activity, Coupon_Enum.COUNT, ticket);
                break;
            case R.id.btn_ci_count_detail:
                CouponInfoPopupActivity.start(activity, ticket.getTicketName(), ticket.getDesc());
                break;
            case R.id.btn_ci_count_share:
                CouponTickets.share(this, ticket, new CountFragmentShareListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    public String getTagName() {
        Tag = getClass().getSimpleName();
        return Tag;
    }
}
