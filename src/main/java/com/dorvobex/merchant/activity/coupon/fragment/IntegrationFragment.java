/*
 * Shows one points card, with its name, its balance followed by 积分 and its expiry text, and
 * handles its three buttons. initData takes the INTEGRATION tickets and picks one by the target
 * ticket id, then fills the three text views. If there are no such tickets, ticket stays null and
 * onClick ignores every tap. After a use, refreshIntegration subtracts the spent points from the
 * held ticket and redraws only the balance text.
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
 * 积分卡页：一张积分卡，显示积分
 */
@EFragment(R.layout.fragment_ci_integration)
public class IntegrationFragment extends BaseFragment {

    @ViewById
    TextView tv_ci_integration_name;
    @ViewById
    TextView tv_ci_integration_value;
    @ViewById
    TextView tv_ci_integration_time;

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
        List<Ticket_Entity> tickets = CouponTickets.ofType(Coupon_Enum.INTEGRATION);
        // With an empty list nothing is set, so the text views keep whatever the layout gives
        // them.
        if (tickets.size() > 0) {
            ticket = tickets.get(CouponTickets.indexOf(tickets, getTargetTicketId()));
            tv_ci_integration_name.setText(ticket.getTicketName());
            tv_ci_integration_value.setText(ticket.getValue() + "积分");
            tv_ci_integration_time.setText(CouponTickets.describeExpiry(ticket));
        }
    }

    /**
     * After a use of ticket id: the points used come off the card.
     */
    public void refreshIntegration(String id, double points) {
        // Only the displayed ticket is updated; a use reported for another id leaves the card
        // unchanged.
        if (ticket.getId().equals(id)) {
            // Decimal arithmetic keeps the balance exact. For example, "120.50" minus 20.5 gives
            // 100.00; stripTrailingZeros turns that into 1E+2, and toPlainString turns it back
            // into "100". If the stored value is not a decimal string, the BigDecimal constructor
            // throws NumberFormatException.
            ticket.setValue(new BigDecimal(ticket.getValue()).subtract(BigDecimal.valueOf(points)).stripTrailingZeros().toPlainString());
            tv_ci_integration_value.setText(ticket.getValue() + "积分");
        }
    }

    @Click({ R.id.btn_ci_integration_use, R.id.btn_ci_integration_detail, R.id.btn_ci_integration_share })
    public void onClick(View v) {
        // All three buttons need a ticket, so taps are ignored until initData has found one.
        if (ticket == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_ci_integration_use:
                // Use, detail and share all act on the same held ticket, and each case reads its
                // button's id from the view.
                CouponInfo_UseViewAcitivty.launchWithTicket(activity, Coupon_Enum.INTEGRATION, ticket);
                break;
            case R.id.btn_ci_integration_detail:
                CouponInfoPopupActivity.start(activity, ticket.getTicketName(), ticket.getDesc());
                break;
            case R.id.btn_ci_integration_share:
                // The listener handed to the share call holds this fragment.
                CouponTickets.share(this, ticket, new IntegrationFragmentShareListener(this));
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
