/*
 * Lists the discount-type tickets and keeps one row marked as selected. initView attaches the
 * adapter to the list and then calls initData, so the adapter exists before any tickets reach it.
 * initData loads the tickets and finds the row for the target ticket id. A tap on a row only moves
 * the selection. Every selection change goes through adapter.setSelection together with the tag
 * name.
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
 * 折扣卡页：商户的折扣卡列表
 */
@EFragment(R.layout.fragment_ci_discount)
public class DiscountFragment extends BaseFragment {

    @ViewById
    ListView lv_ci_discount;

    DiscountCouponAdapter adapter;
    List<Ticket_Entity> tickets;
    /**
     * The row showing the large card with the use button.
     */
    int selectedPosition;

    @AfterViews
    @Override
    public void initView() {
        adapter = new DiscountCouponAdapter(activity, getTagName());
        lv_ci_discount.setAdapter(adapter);
        initData();
    }

    @Override
    public void initData() {
        tickets = CouponTickets.ofType(Coupon_Enum.DISCOUNT);
        // The selected row comes from the ticket id the page was opened for, so arriving on a
        // given ticket marks that row.
        selectedPosition = CouponTickets.indexOf(tickets, getTargetTicketId());
        adapter.setTickets(tickets);
        adapter.setSelection(selectedPosition, getTagName());
    }

    @ItemClick(R.id.lv_ci_discount)
    void onItemClick(int position) {
        selectedPosition = position;
        adapter.setSelection(selectedPosition, getTagName());
    }

    @Override
    public String getTagName() {
        // getClass() gives the runtime class, so on a DiscountFragment_ instance the tag is
        // "DiscountFragment_". The value is also stored in the inherited Tag field as a side
        // effect.
        Tag = getClass().getSimpleName();
        return Tag;
    }
}
