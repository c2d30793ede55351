/*
 * Lists the merchant's voucher tickets and keeps one row selected, which the adapter draws as the
 * large card with the use button. initData takes the vouchers from CouponTickets and selects the
 * target ticket, or row 0 if it is not among them. A row click moves the selection. refreshCoucher
 * removes the selected, just-used ticket and falls back to row 0.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.widget.ListView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.fragment.BaseFragment;
import com.dorvobex.merchant.http.entity.Ticket_Entity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 代金券页：商户的代金券列表
 */
@EFragment(R.layout.fragment_ci_coucher)
public class CoucherFragment extends BaseFragment {

    @ViewById
    ListView lv_ci_coucher;

    CoucherCouponAdapter adapter;
    List<Ticket_Entity> tickets;
    /**
     * The row showing the large card with the use button.
     */
    int selectedPosition;

    @AfterViews
    @Override
    public void initView() {
        adapter = new CoucherCouponAdapter(activity, getTagName());
        lv_ci_coucher.setAdapter(adapter);
        initData();
    }

    @Override
    public void initData() {
        tickets = CouponTickets.ofType(Coupon_Enum.COUCHER);
        selectedPosition = CouponTickets.indexOf(tickets, getTargetTicketId());
        adapter.setTickets(tickets);
        adapter.setSelection(selectedPosition, getTagName());
    }

    @ItemClick(R.id.lv_ci_coucher)
    void onItemClick(int position) {
        selectedPosition = position;
        adapter.setSelection(selectedPosition, getTagName());
    }

    /**
     * After a use: the used ticket is the selected one, the only row with a use button.
     */
    public void refreshCoucher() {
        // This also drops the ticket from the merchant info's ticket list, so a later initData
        // will not list it again.
        CouponTickets.remove(tickets, selectedPosition);
        selectedPosition = 0;
        adapter.setSelection(selectedPosition, getTagName());
    }

    @Override
    public String getTagName() {
        Tag = getClass().getSimpleName();
        return Tag;
    }
}
