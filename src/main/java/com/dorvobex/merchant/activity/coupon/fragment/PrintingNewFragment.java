/*
 * Shows every stamp card as a group of an expandable list, with all groups open. initView attaches
 * the adapter and then calls initData, which hands over the PRINTING tickets and expands each
 * group by index. After a full card has been used, refreshPrinting sets that card's stamp count to
 * "0" and passes the list to the adapter again. The share button shares the ticket chosen by the
 * target id.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.fragment.BaseFragment;
import com.dorvobex.merchant.http.entity.Ticket_Entity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 印花卡页：每张印花卡一组，组内是它的印章格子
 */
@EFragment(R.layout.fragment_ci_printing_new)
public class PrintingNewFragment extends BaseFragment {

    @ViewById
    ExpandableListView elv_ci_printing;

    CouponTicketAdapter adapter;
    List<Ticket_Entity> tickets;

    @AfterViews
    @Override
    public void initView() {
        adapter = new CouponTicketAdapter(activity, getTagName());
        elv_ci_printing.setAdapter(adapter);
        initData();
    }

    @Override
    public void initData() {
        tickets = CouponTickets.ofType(Coupon_Enum.PRINTING);
        adapter.setTickets(tickets);
        // every card shows its stamp grid
        for (int i = 0; i < tickets.size(); i++) {
            // Group index i is taken to be ticket i, so this loop relies on the adapter making one
            // group per ticket, in list order.
            elv_ci_printing.expandGroup(i);
        }
    }

    /**
     * The used card was full; it starts again with no stamps.
     */
    public void refreshPrinting(String targetTicketId) {
        // Every ticket with a matching id is reset, not just the first. When no id matches, the
        // list is passed back unchanged.
        for (Ticket_Entity ticket : tickets) {
            if (ticket.getId().equals(targetTicketId)) {
                ticket.setValue("0");
            }
        }
        adapter.setTickets(tickets);
    }

    @Click(R.id.btn_ci_printing_share)
    public void onClick(View v) {
        // With no tickets a tap does nothing; otherwise the target id decides which card is
        // shared.
        if (tickets.size() > 0) {
            CouponTickets.share(this, tickets.get(CouponTickets.indexOf(tickets, getTargetTicketId())),
                    new PrintingNewFragmentDialogListener(this));
        }
    }

    @Override
    public String getTagName() {
        Tag = getClass().getSimpleName();
        return Tag;
    }
}
