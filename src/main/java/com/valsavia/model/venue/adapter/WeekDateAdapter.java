/*
 * Shows a row of week entries, each with a weekday label and a date reformatted for display. Every
 * cell is drawn in the same grey with its bottom marker hidden, so no entry is marked as selected
 * here.
 */
package com.valsavia.model.venue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.common.CommonUtils;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.object.WeekDateObj;

import java.util.List;

public class WeekDateAdapter extends BaseAdapter {
	
	List<WeekDateObj> weekDates;
	private Context context;

	public WeekDateAdapter(Context context ,List<WeekDateObj> weekDates) {
		
		this.weekDates = weekDates;
		this.context = context;
	}

	@Override
	public int getCount() {
		return weekDates.size();
	}

	@Override
	public Object getItem(int position) {
		return weekDates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh view is inflated on every call, so convertView is never reused and each returned
		// cell starts from the layout's defaults.
		WeekDateObj wdo = weekDates.get(position);
		
		LinearLayout ll = (LinearLayout) View.inflate(context, R.layout.item_select_venue_gallery, null);
		TextView week = (TextView) ll.findViewById(R.id.week);
		TextView date = (TextView) ll.findViewById(R.id.date);
		
		ImageView iv_bottom = (ImageView) ll.findViewById(R.id.iv_bottom);
		iv_bottom.setVisibility(View.GONE);
		week.setTextColor(context.getResources().getColor(R.color.cccccc));
		date.setTextColor(context.getResources().getColor(R.color.cccccc));
		
		week.setText(wdo.getWeek());
		// The stored date must follow the yyyy-MM-dd pattern and is shown as month and day in the
		// MM月dd日 pattern.
		date.setText(CommonUtils.formatDate(wdo.getDate(),"yyyy-MM-dd", "MM月dd日"));
		
		return ll;
	}

}
