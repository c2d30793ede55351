/*
 * Shows one stamp card: its name, its expiry and a grid with one cell per stamp slot, where the
 * filled cells are the stamps collected. The use button appears only when every slot is filled. If
 * there are no PRINTING tickets, ticket stays null and onClick does nothing. Otherwise the use,
 * detail and share buttons act on the held ticket. Because the grid adapter is rebuilt on each
 * load, the grid always shows the ticket chosen last.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.coupon.CouponInfoPopupActivity;
import com.dorvobex.merchant.activity.coupon.CouponInfo_UseViewAcitivty;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.fragment.BaseFragment;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.entity.Ticket_Entity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 旧版印花卡页：一张印花卡和它的印章格子（CouponInfo_Activity 用的是 PrintingNewFragment）
 */
@EFragment(R.layout.fragment_ci_printing)
public class PrintingFragment extends BaseFragment {

    @ViewById
    TextView tv_ci_stamp_name;
    @ViewById
    TextView tv_ci_stamp_time;
    @ViewById
    GridView gv_ci_stamp;
    @ViewById
    Button btn_ci_stamp_use;

    Ticket_Entity ticket;

    @AfterViews
    @Override
    public void initView() {
        initData();
    }

    @Override
    public void initData() {
        List<Ticket_Entity> tickets = CouponTickets.ofType(Coupon_Enum.PRINTING);
        // Hidden first so that a reload of a card that is no longer full hides the button again,
        // and so that it stays hidden when there are no tickets.
        btn_ci_stamp_use.setVisibility(View.INVISIBLE);
        if (tickets.size() > 0) {
            ticket = tickets.get(CouponTickets.indexOf(tickets, getTargetTicketId()));
            tv_ci_stamp_name.setText(ticket.getTicketName());
            tv_ci_stamp_time.setText(CouponTickets.describeExpiry(ticket));
            // 1: 印过, 0: 没有印过
            int maxPrinted = StringUtils.toInt(ticket.getMaxPrinted());
            int value = StringUtils.toInt(ticket.getValue());
            List<Integer> flags = new ArrayList<Integer>();
            // For example, maxPrinted 5 and value 3 give flags 1,1,1,0,0. A maxPrinted of zero or
            // less gives an empty grid, and a value above maxPrinted fills every cell.
            for (int i = 0; i < maxPrinted; i++) {
                flags.add(i < value ? 1 : 0);
            }
            // A new adapter on each load means the grid carries no cells over from the previous
            // ticket.
            PrintingGridAdapter adapter = new PrintingGridAdapter(activity);
            adapter.setData(flags, ticket);
            gv_ci_stamp.setAdapter(adapter);
            // The test is exact equality, so a value of 6 against a maxPrinted of 5 fills every
            // cell but leaves the button hidden.
            if (maxPrinted == value) {
                btn_ci_stamp_use.setVisibility(View.VISIBLE);
            }
        }
    }

    @Click({ R.id.btn_ci_stamp_use, R.id.btn_ci_stamp_detail, R.id.btn_ci_stamp_share })
    public void onClick(View v) {
        // Every button needs a ticket, so taps are ignored when none was found.
        if (ticket == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_ci_stamp_use:
                CouponInfo_UseViewAcitivty.launchWithTicket(activity, Coupon_Enum.PRINTING, ticket);
                break;
            case R.id.btn_ci_stamp_detail:
                CouponInfoPopupActivity.start(activity, ticket.getTicketName(), ticket.getDesc());
                break;
            case R.id.btn_ci_stamp_share:
                // The share listener holds this fragment.
                CouponTickets.share(this, ticket, new PrintingFragmentShareListener(this));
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
