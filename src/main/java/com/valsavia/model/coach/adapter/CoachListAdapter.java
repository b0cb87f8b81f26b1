/*
 * Binds a list of CoachItem objects to rows of the coach list. A row layout is inflated only when
 * no recycled view is offered, and its child views are cached in a ViewHolder stored as the row's
 * tag. getView reads each field of the item at the given position, passes strings through
 * valueOrDefault, and toggles whether the description and price areas are shown. A null or empty
 * list reports a count of zero.
 */
package com.valsavia.model.coach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.object.CoachItem;

import java.util.List;

public class CoachListAdapter extends BaseAdapter {

	private List<CoachItem> coaches;
	private Context context;
	/**
	 * Shared across calls: getView reassigns it for every row, so it is only meaningful within the
	 * current call.
	 */
	private ViewHolder holder;
	public CoachListAdapter(List<CoachItem> coaches, Context context){
		this.context = context;
		this.coaches = coaches;
	}

	@Override
	public int getCount() {
		return coaches != null && !coaches.isEmpty() ? coaches.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return coaches.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the items
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row. Otherwise the holder saved in its tag
		// is reused, which avoids repeating the findViewById lookups.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_coach_main_new, parent, false);
			holder.avatar = (ImageView) convertView.findViewById(R.id.imgv_icon_coach_main);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_coach_main);
			holder.describeView = (TextView) convertView.findViewById(R.id.tv_from_coach_main);
			holder.teachAgeView = (TextView)convertView.findViewById(R.id.tv_teach_age_coach_main);
			holder.locationView = (TextView)convertView.findViewById(R.id.tv_location_coach_main);
			holder.priceView = (TextView)convertView.findViewById(R.id.tv_price_coach);
			holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.ll_price_coach);
			holder.sexLayout = (LinearLayout) convertView.findViewById(R.id.ll_age_coach_main);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.img_sex_coach_main);
			holder.ageView = (TextView)convertView.findViewById(R.id.tv_age_coach_main);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		ImageLoaderUtil.displayImage(coaches.get(position).getSimageurl(), holder.avatar);
		holder.nameView.setText(valueOrDefault(coaches.get(position).getName(), ""));
		String sex = valueOrDefault(coaches.get(position).getSex(), "");
		// valueOrDefault maps null and empty sex values to the same result, so both take the first
		// branch. Any other value takes the second branch, which sets the other background and
		// icon.
		if("".equals(sex)) {
			holder.sexLayout.setBackgroundResource(R.drawable.bg_btn_insideblue);
			holder.sexIcon.setImageResource(R.drawable.img_sex_man);
		}else {
			holder.sexLayout.setBackgroundResource(R.drawable.bg_red_inside_corner);
			holder.sexIcon.setImageResource(R.drawable.img_sex_woman);
		}
		holder.ageView.setPadding(4, 2, 4, 2);
		holder.ageView.setText(valueOrDefault(coaches.get(position).getAge(), ""));
		// The description is hidden only when describe equals the empty string exactly; a null
		// describe leaves it visible with empty text.
		if("".equals(coaches.get(position).getDescribe()))
			holder.describeView.setVisibility(View.GONE);
		else
			holder.describeView.setVisibility(View.VISIBLE);
		holder.describeView.setText(valueOrDefault(coaches.get(position).getDescribe(), ""));
		holder.teachAgeView.setText(String.format("", valueOrDefault(coaches.get(position).getICoachAge(), "")));
		holder.locationView.setText(String.format("", valueOrDefault(coaches.get(position).getVenuesname(), "")));
		holder.priceView.setText(String.format("", valueOrDefault(coaches.get(position).getPrice(), "")));
		// The same rule applies to the price block: only an exactly empty price hides it, while a
		// null price keeps it visible.
		if("".equals(coaches.get(position).getPrice()))
			holder.priceLayout.setVisibility(View.GONE);
		else
			holder.priceLayout.setVisibility(View.VISIBLE);
		return convertView;
	}

	/**
	 * For example, (null, x) and ("", x) both give x, while ("a", x) gives "a".
	 */
	private String valueOrDefault(String value, String defaultValue) {
		if(value == null || "".equals(value)) return defaultValue;
		else return value;
	}

	private class ViewHolder{
		ImageView avatar;
		LinearLayout sexLayout;
		ImageView sexIcon;
		TextView nameView;
		TextView describeView;
		TextView ageView;
		TextView teachAgeView;
		TextView locationView;
		LinearLayout priceLayout;
		TextView priceView;
	}
}
