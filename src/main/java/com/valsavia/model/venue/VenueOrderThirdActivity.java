/*
 * Shows the details of one venue booking order. onCreate reads action, orderno, from and
 * ivenuesbookid from the intent. initViews paints the progress steps according to action,
 * setupActionBar wires the back button and the help row, and loadData sends "venuesorderdetailnew"
 * with the session's user id and token. showOrderDetail fills the fields and builds site rows
 * through addStyleRows. An action of "0" leaves the finish panel and order time hidden; any other
 * value, null included, shows them.
 */
package com.valsavia.model.venue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.venue.result.VenueOrderDetailBean;
import com.valsavia.model.venue.result.VenueOrderDetailListBean;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 订单详情
 */
public class VenueOrderThirdActivity extends BaseActivity implements View.OnClickListener{
	
	private CustomActionBar cab;
	private TextView tvOrderNum,tvVenueName, tvPayDate, tvTotalPrice, tvRealPay;
	private TextView tvRemark, tvPhone;
	private LinearLayout llDetail, ll_Finish;
	private TextView tv_title, tv_content,tvOrderTime,tv_pay_discount;

	private RelativeLayout rl_ServiceHelp,rl_discount;
	/**
	 * Step state from the intent. "0" stops at the confirmation step, "2" also relabels the last
	 * step "订单失效", and other values mark the last step current.
	 */
	private String action="0";
	private String orderno="";
	private String from = "";
	private String ivenuesbookid="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_order_third);
		// Bundle.getString returns null for a missing key, so extras without "action" set action
		// to null, which the "0".equals checks treat as a non-zero action. With no extras at all,
		// the defaults above stay.
		Bundle bun = getIntent().getExtras();
		if (bun != null) {
			action = bun.getString("action");
			orderno = bun.getString("orderno");
			from = bun.getString("from");
			ivenuesbookid = bun.getString("ivenuesbookid");
		}
		initViews();
		
		setupActionBar();
		
		loadData();
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private void initViews() {		
		cab = (CustomActionBar) findViewById(R.id.bar_venue_venue_third);
		tvOrderNum = (TextView) findViewById(R.id.tv_order_num_venue_third);
		tvVenueName = (TextView) findViewById(R.id.tv_venue_name_venue_third);
		tvPayDate = (TextView) findViewById(R.id.tv_date_pay_venue_order);
		llDetail = (LinearLayout) findViewById(R.id.ll_detail_venue_order);
		tvTotalPrice = (TextView) findViewById(R.id.tv_total_price_count_pay_venue_order);
		tvRealPay = (TextView) findViewById(R.id.tv_real_pay_count_pay_venue_order);		
		tvRemark = (TextView) findViewById(R.id.tv_remark_pay_venue_order);
		tvPhone = (TextView) findViewById(R.id.tv_phone_num_pay_venue_order);
		rl_ServiceHelp = (RelativeLayout) findViewById(R.id.rl_service_help_venue_order_pay);
		ll_Finish = (LinearLayout) findViewById(R.id.ll_order_finish_venue_pay);
		tv_title = (TextView) findViewById(R.id.tv_success_title_venue_order);
		tv_content = (TextView) findViewById(R.id.tv_content_success_pay_venue_order);
		tvOrderTime=(TextView) findViewById(R.id.tv_order_time_pay_venue_order);
		rl_discount=(RelativeLayout)findViewById(R.id.rl_discount_pay_venue_order);
		tv_pay_discount = (TextView)findViewById(R.id.tv_real_pay_discount_pay_venue_order);
	
		ImageView imgvPrepare = (ImageView) findViewById(R.id.imgv_pre_pay);
		ImageView imgvPay = (ImageView) findViewById(R.id.imgv_pay);
		ImageView imgvSure = (ImageView) findViewById(R.id.imgv_venue_sure);
		ImageView imgvSuc = (ImageView) findViewById(R.id.imgv_order_success);
		TextView tvPre = (TextView) findViewById(R.id.tv_pre_pay);
		TextView tvPay = (TextView) findViewById(R.id.tv_pay);
		TextView tvSure = (TextView) findViewById(R.id.tv_venue_sure);
		TextView tvSuc = (TextView) findViewById(R.id.tv_order_success);
		// The first two steps are always drawn done and the confirmation step current; the block
		// below moves the current marker to the last step when action is not "0".
		tvPre.setTextColor(getResources().getColor(R.color.home_color));
		tvPay.setTextColor(getResources().getColor(R.color.home_color));
		tvSure.setTextColor(getResources().getColor(R.color.home_color));
		tvPre.setTextSize(14);
		tvSure.setTextSize(16);
		imgvPrepare.setImageResource(R.drawable.img_step_done);
		imgvPay.setImageResource(R.drawable.img_step_done);
		imgvSure.setImageResource(R.drawable.img_step_yes);
		if (!"0".equals(action)) {
			tvSuc.setTextColor(getResources().getColor(R.color.home_color));
			tvSure.setTextSize(14);
			tvSuc.setTextSize(16);
			imgvSure.setImageResource(R.drawable.img_step_done);
			imgvSuc.setImageResource(R.drawable.img_step_yes);
		}
		// Only "2" changes the last step's label; it keeps the styling set by the block above.
		if ("2".equals(action)) {
			tvSuc.setText("订单失效");
		}
	}

	private void setupActionBar() {
		int back = R.drawable.bg_status_left_goback;
		cab.setTitleName("订单详情");
		VenueOrderThirdCloseClickListener cl = new VenueOrderThirdCloseClickListener(this);
		cab.setLeftButton(0, back, cl);
		cab.setRightButton("创建球会",View.GONE,null);
		// The finish panel and order time are shown only for the same non-"0" actions that
		// showOrderDetail fills them for.
		if (!"0".equals(action)) {
			ll_Finish.setVisibility(View.VISIBLE);
			tvOrderTime.setVisibility(View.VISIBLE);
		}
		rl_ServiceHelp.setOnClickListener(this);
	}
	
	private void loadData() {
		VenueOrderThirdCallback callback = new VenueOrderThirdCallback(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String iuserid = session.getUserId();
		String tokenkey = session.getTokenKey();

		// getReqMap is called before the puts below, which write into the inherited reqMap.
		getReqMap();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenkey);
		// Null ids are left out of the request, which happens when the intent lacked those keys;
		// the empty-string defaults are sent as is when there were no extras.
		if (orderno != null) {
			reqMap.put("orderno", orderno);
		}
		if (ivenuesbookid != null) {
			reqMap.put("ivenuesbookid", ivenuesbookid);
		}
		HttpHelper.sendRequest("venuesorderdetailnew",
				callback, reqMap);
	}

	/**
	 * Sets the returned order detail data to the UI controllers
	 * 将返回的订单详情填充到UI控件
	 * 
	 * @param data the order detail
	 */
	protected void showOrderDetail(VenueOrderDetailBean data) {
		tvOrderNum.setText(String.format("订单号：%s", data.getOrderno()));
		tvVenueName.setText(data.getSvenuesname());
		this.addStyleRows(data);
		// The discount row is made visible only when sdisdescribe is non-null, and it is never
		// hidden again here.
		if(data.getSdisdescribe()!=null){
			rl_discount.setVisibility(View.VISIBLE);
			tv_pay_discount.setText(data.getSdisdescribe());
		}
		tvPayDate.setText(data.getDbookdate());
		// A null or empty total shows as "0元".
		tvTotalPrice.setText(String.format("%s元", defaultIfEmpty(data.getMtotal(), "0")));
		// Real pay is the total minus the coupon, each parsed by parseAmount. A total of "120" and
		// a coupon of "20" give 120.0 - 20.0, displayed as "100.0元". A missing coupon counts as 0.
		tvRealPay.setText(String.format("%s元",
				String.valueOf(this.parseAmount(data.getMtotal()) - this.parseAmount(data.getMcouponspay()))));
		tvPhone.setText(data.getSmsmobile());
		tvRemark.setText(data.getSremark());
		if (!"0".equals(action)) {
			tvOrderTime.setText(String.format("订单时间：%s", data.getDordertime()));
			tv_content.setText(data.getSbookmemo());
			// Only ibooktype "0", "1" and "2" set a title; any other value keeps the layout's
			// title text.
			if ("0".equals(data.getIbooktype())) {
				tv_title.setText("处理中");
			} else if ("1".equals(data.getIbooktype())) {
				tv_title.setText("预定成功");
			} else if ("2".equals(data.getIbooktype())) {
				tv_title.setText("订单取消");
			}
		}

	}


	private void addStyleRows(VenueOrderDetailBean bean) {
		// A null bean, a null list or an empty list adds no rows.
		if(bean == null || bean.getItems() == null || bean.getItems().isEmpty()) return;
		List<VenueOrderDetailListBean> items1 = new ArrayList<VenueOrderDetailListBean>();
		List<VenueOrderDetailListBean> items2 = new ArrayList<VenueOrderDetailListBean>();
		// Items whose ssitetype is exactly "普通" form the regular group; every other value, null
		// included, falls into the VIP group.
		for(VenueOrderDetailListBean item : bean.getItems()){
			if("普通".equals(item.getSsitetype()))items1.add(item);
			else items2.add(item);
		}
		if(items1.size()>0){
			// Inflating against a throwaway LinearLayout with attachToRoot false gives the row
			// LinearLayout layout params without attaching it there; it is then added to llDetail.
			View v = LayoutInflater.from(this)
					.inflate(R.layout.layout_venue_order_detail, new LinearLayout(this), false);
			TextView title = (TextView) v.findViewById(R.id.tv_style_title);
			TextView content = (TextView) v.findViewById(R.id.tv_style_content);
			TextView count = (TextView) v.findViewById(R.id.tv_style_count);
			
			title.setText("场地：");
			content.setText("普通场");
			// The site count in the header comes from the group's first item only.
			count.setText(String.format("%s片", items1.get(0).getIsiteqty()));
			llDetail.addView(v);
			for(int i=0;i<items1.size();i++){
				View vv = LayoutInflater.from(this)
						.inflate(R.layout.layout_venue_order_detail, new LinearLayout(this), false);
				TextView tv_title = (TextView) vv.findViewById(R.id.tv_style_title);
				TextView tv_content = (TextView) vv.findViewById(R.id.tv_style_content);
				TextView tv_count = (TextView) vv.findViewById(R.id.tv_style_count);
				TextView tv_price = (TextView) vv.findViewById(R.id.tv_style_price);
				
				tv_title.setText("时间：");
				// Rows after the first hide their title with INVISIBLE rather than GONE, so the
				// title's space remains and the time text keeps its position.
				if(i>0){
					tv_title.setVisibility(View.INVISIBLE);
				}
				// Each row shows stimefrom-stimeto, so "08:00" and "10:00" give "08:00-10:00"; a
				// null part is appended as "null".
				tv_content.setText(new StringBuffer().append(items1.get(i).getStimefrom()).append("-").append(items1.get(i).getStimeto()));
				tv_count.setText(String.format("%s小时", items1.get(i).getIhours()));
				tv_price.setText(String.format("%s元/小时", items1.get(i).getMprice()));
				llDetail.addView(vv);
			}
		}
		// The VIP group repeats the same header-and-rows layout. Rows are appended to llDetail
		// without removing earlier ones, so each call adds another full set.
		if(items2.size()>0){
			View v = LayoutInflater.from(this)
					.inflate(R.layout.layout_venue_order_detail, new LinearLayout(this), false);
			TextView title = (TextView) v.findViewById(R.id.tv_style_title);
			TextView content = (TextView) v.findViewById(R.id.tv_style_content);
			TextView count = (TextView) v.findViewById(R.id.tv_style_count);
			
			title.setText("场地：");
			content.setText("VIP场");
			count.setText(String.format("%s片", items2.get(0).getIsiteqty()));
			llDetail.addView(v);
			for(int i=0;i<items2.size();i++){
				View vv = LayoutInflater.from(this)
						.inflate(R.layout.layout_venue_order_detail, new LinearLayout(this), false);
				TextView tv_title = (TextView) vv.findViewById(R.id.tv_style_title);
				TextView tv_content = (TextView) vv.findViewById(R.id.tv_style_content);
				TextView tv_count = (TextView) vv.findViewById(R.id.tv_style_count);
				TextView tv_price = (TextView) vv.findViewById(R.id.tv_style_price);
				
				tv_title.setText("时间：");
				if(i>0){
					tv_title.setVisibility(View.INVISIBLE);
				}
				tv_content.setText(new StringBuffer().append(items2.get(i).getStimefrom()).append("-").append(items2.get(i).getStimeto()));
				tv_count.setText(String.format("%s小时", items2.get(i).getIhours()));
				tv_price.setText(String.format("%s元/小时", items2.get(i).getMprice()));
				llDetail.addView(vv);
			}
		}
	}


	@Override
	public void onClick(View v) {
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}
		switch (v.getId()) {

		// The help row opens the dialer with a fixed service number filled in; ACTION_DIAL does
		// not place the call itself.
		case R.id.rl_service_help_venue_order_pay:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			StringBuffer telnum = new StringBuffer();
			telnum.append("400-555-0100");
			intent.setData(Uri.parse(String.format("tel:%s", telnum)));
			this.startActivity(intent);
			break;
		}
	}
	
	/**
	 * Treats null and "" alike; a string of spaces is returned unchanged.
	 */
	private String defaultIfEmpty(String value, String defaultValue) {
		return (value == null || "".equals(value)) ? defaultValue : value;
	}
	
	/**
	 * Null or empty counts as 0. Any other text goes to Double.parseDouble, which throws
	 * NumberFormatException for non-numeric input such as "12元".
	 */
	private double parseAmount(String amount) {
		return (amount != null) && !("".equals(amount)) ? Double.parseDouble(amount) : 0d;
	}
}
