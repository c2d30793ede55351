/*
 * Drives an expandable list of stamp-card coupons in which each ticket is one group with exactly
 * one child. setTickets copies the tickets and builds, for each ticket, a list of stamp flags from
 * its maximum and current stamp counts. The group row shows the name, a full-card tip and an
 * expiry text. The child row shows the flags in a grid of five per row, sized from the row count,
 * plus a use button. tickets and printedFlags stay index-aligned, so group position n always reads
 * ticket n and flag list n, and the context must be an Activity because getChildView casts it.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.coupon.CouponInfo_Activity;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.entity.Ticket_Entity;

import java.util.ArrayList;
import java.util.List;

public class CouponTicketAdapter extends BaseExpandableListAdapter {

    Context context;

    private String tag;
    private LayoutInflater inflater;

    /**
     * 优惠券列表数据
     */
    private List<Ticket_Entity> tickets = new ArrayList<Ticket_Entity>();
    /**
     * 印章标示 1: 印过, 0: 没有印过
     */
    private List<List<Integer>> printedFlags = new ArrayList<List<Integer>>();
    private String title;

    public CouponTicketAdapter(Context context, String tag) {
        this.context = context;
        this.tag = tag;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list returns at once, keeping the previous tickets and flags, and does not
     * notify. Otherwise the entries are copied into the adapter's own list, so later changes to
     * the caller's list do not show until this is called again.
     */
    public void setTickets(List<Ticket_Entity> tickets) {
        if (tickets == null || tickets.size() == 0) {
            return;
        }

        this.tickets.clear();
        this.tickets.addAll(tickets);

        printedFlags.clear();
        for (Ticket_Entity ticket : this.tickets) {
            List<Integer> flagList = new ArrayList<Integer>();
            // Each ticket gets maxPrinted flags: the first value of them are 1 (stamped) and the
            // rest 0. For example, maxPrinted 5 and value 3 give [1, 1, 1, 0, 0], and a value at
            // or above maxPrinted gives all ones.
            int maxPrinted = StringUtils.toInt(ticket.getMaxPrinted());
            int value = StringUtils.toInt(ticket.getValue());
            for (int i = 0; i < maxPrinted; i++) {
                if (i < value) {
                    flagList.add(1);
                } else {
                    flagList.add(0);
                }
            }

            printedFlags.add(flagList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return tickets.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has one child, the stamp grid, as long as any ticket is loaded.
        return tickets.size() > 0 ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tickets.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored since each group has a single child; the whole flag list of the
        // group is returned.
        return printedFlags.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Group ids are the positions and every child id is 0; returning true tells the list these
        // ids stay tied to the same items.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // Views are looked up once per inflated row and cached in a holder stored as the view tag,
        // so a recycled convertView reuses them without new lookups.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_printing_card_new_group, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_pritng_card_new_title);
            holder.tipView = (TextView) convertView.findViewById(R.id.tv_pritng_card_new_title_tip);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_pritng_card_new_time);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        if (tickets.size() > 0) {
            Ticket_Entity ticket = tickets.get(groupPosition);
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(ticket.getTicketName());
            // The tip shows only when the card is full, meaning the stamp count equals the
            // maximum.
            if (StringUtils.toInt(ticket.getMaxPrinted()) == StringUtils.toInt(ticket.getValue())) {
                holder.tipView.setVisibility(View.VISIBLE);
            } else {
                holder.tipView.setVisibility(View.GONE);
            }

            // getValidTime must hold a decimal number, because Long.parseLong throws
            // NumberFormatException on anything else.
            long validTime = Long.parseLong(ticket.getValidTime());
            String tip = "";
            // The expiry text is measured against CouponInfo_Activity.serverTime once it has been
            // set to a non-zero value, and against the device clock otherwise.
            if (CouponInfo_Activity.serverTime != 0) {
                tip = AppUtils.describeExpiry(validTime, CouponInfo_Activity.serverTime);
            } else {
                tip = AppUtils.describeExpiry(validTime, System.currentTimeMillis());
            }
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(tip);
        }

        return convertView;
    }

    class GroupViewHolder {
        private TextView titleView;
        private TextView tipView;
        private TextView timeView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_printing_card_new_child, null);
            holder.gridView = (GridView) convertView.findViewById(R.id.gv_pritng_card_new);
            holder.detailView = (TextView) convertView.findViewById(R.id.tv_item_card_detail);
            holder.useButton = (Button) convertView.findViewById(R.id.bun_printing_card_new_use);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        Ticket_Entity ticket = tickets.get(groupPosition);
        // A fresh grid adapter is built on every bind, so a recycled row always shows this group's
        // flag list.
        PrintingGridAdapter adapter = new PrintingGridAdapter(context);
        adapter.setData(printedFlags.get(groupPosition), ticket);
        holder.gridView.setAdapter(adapter);
        holder.detailView.setVisibility(View.INVISIBLE);
        holder.useButton.setOnClickListener(new CouponUseClickListener(this, ticket));
        int maxPrinted = StringUtils.toInt(ticket.getMaxPrinted());
        // The use button stays laid out but hidden (INVISIBLE, not GONE) until the card is full,
        // so the row keeps its size.
        if (maxPrinted == StringUtils.toInt(ticket.getValue())) {
            holder.useButton.setVisibility(View.VISIBLE);
        } else {
            holder.useButton.setVisibility(View.INVISIBLE);
        }

        int childHeight = adapter.getItemHeight();
        // Throws ClassCastException if the adapter was built with a context that is not an
        // Activity.
        Activity activity = (Activity)context;
        float screenHeight = CommonUtils.logScreenMetrics(activity);
        // 每行 5 个印章，按行数计算网格高度
        int length = maxPrinted % 5 == 0 ? maxPrinted / 5 : maxPrinted / 5 + 1;
        // The height is the metrics factor times 7 for each gap between rows plus 8, plus one item
        // height per row. For 3 rows that is factor * 22 + 3 * childHeight.
        int actualHeight = (int) (screenHeight * (7 * (length - 1) + 8) + length * childHeight);

        setChildHeight(holder, actualHeight);
        return convertView;
    }

    class ChildViewHolder {
        private GridView gridView;
        private TextView detailView;
        private Button useButton;
    }

    /**
     * Writes the height into the grid's existing params, cast to LinearLayout.LayoutParams, so the
     * grid's parent in the child layout must be a LinearLayout or the cast throws.
     */
    private void setChildHeight(ChildViewHolder holder, int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.gridView.getLayoutParams();
        params.height = height;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
