/*
 * Binds a list of venue items to list-view rows, recycling inflated rows through a view holder
 * kept in each row's tag. For each position getView fills in the name, site count, distance,
 * address and two prices, using fixed fallback text for null fields, and then decides which price
 * views to show. It rebuilds the discount area from scratch on every bind. The venue's discount
 * items are grouped into at most two inflated rows, one for first-order offers and one for all
 * others. The list and context are passed in once at construction and read on every call.
 */
package com.valsavia.model.venue.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.model.venue.result.VenueListDiscountBean;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.object.VenueItem;

import java.util.ArrayList;
import java.util.List;

public class VenueListAdapter extends BaseAdapter {  
	
	/**
	 * This is the same list object given to the constructor, and its size and items are read
	 * directly on each call.
	 */
	private List<VenueItem> venues;
	private Context context;
	private ViewHolder holder;
	
	public VenueListAdapter(List<VenueItem> venues, Context context) {
		super();
		this.venues = venues;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both yield 0, so the view shows no rows instead of
		// failing.
		return (venues == null || venues.isEmpty()) ? 0 : venues.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this assumes the list is non-null and the position is in range.
		return venues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null convertView means no recycled row is available. A new row is then inflated, and
		// its child views are looked up once and cached in the tag; a recycled row reuses the
		// cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing the parent with attachToRoot false lets the row take its layout params from
			// the list without being added to it here.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_venue_main, parent, false);
			holder.reserveIcon = (ImageView) convertView.findViewById(R.id.imgv_isreserve_venue_main);
			holder.venueImage = (RoundedCornersImage) convertView.findViewById(R.id.imgv_icon_venue_main);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name_venue_main);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_count_venue_main);
			holder.distanceText = (TextView) convertView.findViewById(R.id.tv_distance_venue_main);
			holder.locationText = (TextView) convertView.findViewById(R.id.tv_location_venue_main);
			holder.originalPriceText = (TextView) convertView.findViewById(R.id.tv_orign_price_venue);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_new_price_venue);
			holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money_venue);
			holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.ll_price_venue_main);
			holder.preferentialLayout = (LinearLayout) convertView.findViewById(R.id.ll_preferential_venue_main);
			holder.divider = convertView.findViewById(R.id.line_venue_main);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置数据
		loadImage(holder.venueImage,orDefault(venues.get(position).getSimageurl(),""));
		holder.nameText.setText(orDefault(venues.get(position).getName(),""));
		holder.countText.setText(orDefault(venues.get(position).getSitenum(),"0"));
		holder.distanceText.setText(orDefault(venues.get(position).getDistance(),"0km"));
		holder.locationText.setText(orDefault(venues.get(position).getAddress(),"暂无位置信息"));
		holder.originalPriceText.setText(String.format("￥%s",orDefault(venues.get(position).getOriprice(),"0")));
		// Strikes through the original price so it reads as the crossed-out figure beside the
		// current price.
		holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.priceText.setText(String.format("￥%s",orDefault(venues.get(position).getPrice(),"0")));
		
		holder.moneyText.setText(orDefault(venues.get(position).getPrice(),"0"));
		
		// Only a price string of exactly "999" hides the whole price block; a null price does not
		// match and leaves the block visible.
		if ("999".equals(venues.get(position).getPrice())) {
			holder.priceLayout.setVisibility(View.GONE);
		} else {
			holder.priceLayout.setVisibility(View.VISIBLE);
		}
		
		// Both prices must be numeric strings, with null read as 0. The struck-through original
		// price is shown only when it is strictly above the current price: 120 against 80 shows
		// it, while 80 against 80 or 60 against 80 hides it.
		if(Double.parseDouble(orDefault(venues.get(position).getOriprice(),"0")) 
				<= Double.parseDouble(orDefault(venues.get(position).getPrice(),"0"))){
			holder.originalPriceText.setVisibility(View.GONE);
		} else {
			holder.originalPriceText.setVisibility(View.VISIBLE);
		}
		
		// With no discount items, the discount area and its divider are hidden and the row is
		// returned early, skipping all the work below.
		if (venues.get(position).getDiscountitems() == null || venues.get(position).getDiscountitems().isEmpty()) {
			holder.preferentialLayout.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
			return convertView;
		}
		holder.preferentialLayout.setVisibility(View.VISIBLE);
		holder.divider.setVisibility(View.VISIBLE);
		// A recycled row still holds the discount rows added for its previous venue, so they must
		// be cleared before new ones are added.
		holder.preferentialLayout.removeAllViews();
		
		//优惠项分为首单优惠和其它优惠
		List<VenueListDiscountBean> otherDiscounts = new ArrayList<VenueListDiscountBean>();
		List<VenueListDiscountBean> firstOrccounts = new ArrayList<VenueListDiscountBean>();
		 View linearLayoutPreferential;
		 TextView saveBelogTextView;
		 TextView saveContentTextView;
		 StringBuffer buffer;
		 // An item goes to the first-order group only when its type is non-null and contains "首单";
		 // items with a null type fall into the other group.
		 for (VenueListDiscountBean bean : venues.get(position).getDiscountitems()) {
			 if(bean.getSdiscounttype() != null && bean.getSdiscounttype().contains("首单")){
				 firstOrccounts.add(bean);
			 }else{
				 otherDiscounts.add(bean);
			 }
		 }
		
		 if(firstOrccounts != null && !firstOrccounts.isEmpty()){
			 linearLayoutPreferential = LayoutInflater.from(context).inflate(
						R.layout.layout_venue_preferential, new LinearLayout(context), false);
				saveBelogTextView = (TextView) linearLayoutPreferential.findViewById(R.id.tv_save_belong);
				saveContentTextView = (TextView) linearLayoutPreferential.findViewById(R.id.tv_save_content);
				
				saveBelogTextView.setText("首");
				saveBelogTextView.setTextColor(context.getResources().getColor(R.color.green_light_text));
				saveBelogTextView.setBackgroundResource(R.drawable.bg_btn_green_outside_small_corner);
				
				buffer = new StringBuffer();
				// Joins the discount names with commas and no trailing separator, so names A, B
				// and C give "A,B,C".
				for (int i = 0; i < firstOrccounts.size(); i++) {
					buffer.append(firstOrccounts.get(i).getSdiscountname());
					if (i < firstOrccounts.size() - 1) {
						buffer.append(",");
					}
				}
				
				saveContentTextView.setText(buffer.toString());
				// The first-order row is added before the other-discounts row, so it appears on
				// top when both exist.
				holder.preferentialLayout.addView(linearLayoutPreferential);
		 }
		 
		 if(otherDiscounts != null && !otherDiscounts.isEmpty()){
			 linearLayoutPreferential = LayoutInflater.from(context).inflate(
						R.layout.layout_venue_preferential, new LinearLayout(context), false);
				saveBelogTextView = (TextView) linearLayoutPreferential.findViewById(R.id.tv_save_belong);
				saveContentTextView = (TextView) linearLayoutPreferential.findViewById(R.id.tv_save_content);
				
				// Other discounts get the "减" badge in red, in contrast with the green "首" badge
				// used for first-order offers.
				saveBelogTextView.setText("减");
				saveBelogTextView.setTextColor(context.getResources().getColor(R.color.red_text));
				saveBelogTextView.setBackgroundResource(R.drawable.bg_btn_red_outside_smallcorner);
				
				buffer = new StringBuffer();
				for (int i = 0; i < otherDiscounts.size(); i++) {
					buffer.append(otherDiscounts.get(i).getSdiscountname());
					if (i < otherDiscounts.size() - 1) {
						buffer.append(",");
					}
				}
				
				saveContentTextView.setText(buffer.toString());
				holder.preferentialLayout.addView(linearLayoutPreferential);
		 }
		
		return convertView;
	}

	private String orDefault(String msg,String defaultMsg)
	{
		// Only null is replaced; an empty string passes through unchanged.
		return msg == null ? defaultMsg : msg;
	}
	
	/**
	 * Caches a row's child views so that binding a recycled row needs no further findViewById
	 * lookups.
	 */
	private class ViewHolder{
		ImageView reserveIcon;
		RoundedCornersImage venueImage;
		TextView nameText;
		TextView countText;
		TextView distanceText;
		TextView locationText;
		TextView originalPriceText;
		TextView priceText;
		TextView moneyText;
		LinearLayout priceLayout;
		LinearLayout preferentialLayout;	
		View divider;
	}

	/**
	 * Hands the URL and target view to ImageLoaderUtil; getView passes an empty string when the
	 * venue has no image URL.
	 */
	public void loadImage(ImageView iv , String url)
	{
		ImageLoaderUtil.displayImage(url, iv);
	}
	 
}
