/*
 * Draws a grid of stamp icons, one cell per entry in numbers, where an entry of 1 gives a red icon
 * and any other value a gray one. setData supplies the entries and the ticket, and the ticket's
 * value and new flag choose which cell shows the new tag. The constructor measures the screen once
 * and sizes every icon as a square that fits five columns.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PrintingGridAdapter extends BaseAdapter {
	/**
	 * Owned by the adapter: setData copies the caller's entries into it, so later changes to the
	 * caller's list do not reach the grid.
	 */
	private List<Integer> numbers = new ArrayList<Integer>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Default ticket so getView can read isNew and getValue before setData supplies one.
	 */
	private Ticket_Entity ticket = new Ticket_Entity();
	private int itemHeight;

	public PrintingGridAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		computeItemHeight();
	}

	public void setData(List<Integer> numbers, Ticket_Entity ticket) {
		// A null argument keeps the current data; only the numbers branch triggers a refresh, so a
		// ticket-only update shows on the next refresh.
		if (numbers != null) {
			this.numbers.clear();
			this.numbers.addAll(numbers);
			AppLogger.info("CouponLog","PrintingGridAdapter:setData-->" + this.numbers.toString());
			this.notifyDataSetChanged();
		}
		if (ticket != null) {
			this.ticket = ticket;
		}
	}

	@Override
	public int getCount() {
		AppLogger.info("CouponLog","PrintingGridAdapter --> datas.size()=" + this.numbers.size());
		return numbers.size();
	}

	@Override
	public Object getItem(int position) {
		return numbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrintingViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_printing_crad_new_gridview_item, null);
			holder = new PrintingViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_printing_card_icon);
			holder.newTag = (ImageView) convertView.findViewById(R.id.item_card_new_tag);
			convertView.setTag(holder);
		} else {
			holder = (PrintingViewHolder) convertView.getTag();
		}

		// Unboxes the Integer, so a null entry would throw NullPointerException.
		if (numbers.get(position) == 1) {
			// The last cell always uses the full-card icon; e.g. numbers [1,1,0,0,0] draw red
			// icons in cells 0 and 1, gray in 2 and 3, and the gray full icon in cell 4.
			if (position + 1 == numbers.size()) {// 当集章完成时使用
				holder.icon.setImageResource(R.drawable.fragment_ci_printing_card_full_icon_red);
			} else {
				holder.icon.setImageResource(R.drawable.fragment_ci_printing_new_icon_red);
			}
		} else {
			if (position + 1 == numbers.size()) {// 当集章完成时使用
				holder.icon.setImageResource(R.drawable.fragment_ci_printing_card_full_icon_gray);
			} else {
				holder.icon.setImageResource(R.drawable.fragment_ci_printing_new_icon_gray);
			}
		}

		//根据图片高度调整图片布局
		adjustItemHeight(holder);


		// new 标签
		int value = StringUtils.toInt(ticket.getValue());
		// Marks the cell for the ticket's value, counting from one: value 3 puts the new tag on
		// cell 2, and only while the ticket is new.
		if (ticket.isNew() && position == value - 1) {
			holder.newTag.setVisibility(View.VISIBLE);
		} else {
			holder.newTag.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 调整内容图片和网格的高度相耦合
	 */
	private void adjustItemHeight(PrintingViewHolder holder){
		// Assumes the icon's parent is a RelativeLayout; the height is written into its existing
		// params.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
		lp.height = itemHeight;
	}

	/**
	 * 计算网格宽度
	 */
	private void computeItemHeight(){
		int horizontalSpacing = context.getResources().getDimensionPixelSize(R.dimen.gridview_horizontal_spacing);
		int columnNum = 5;
		int screenWidth = getScreenWidth();
		// Worked example: a 1080-pixel screen with 10-pixel spacing gives (1080 - 4*10) / 5 = 208,
		// and integer division drops any remainder.
		int itemWidth = (screenWidth - (columnNum - 1) * horizontalSpacing) / 5;
		// Height equals width so each cell is square.
		this.itemHeight = itemWidth;
	}

	private int getScreenWidth(){
		// Reads the default display width in pixels; called only from the constructor, so a later
		// width change is not picked up.
		return ((WindowManager)context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}

	public int getItemHeight(){
		return itemHeight;
	}

	private class PrintingViewHolder {
		private ImageView icon;
		private ImageView newTag;
	}
}
