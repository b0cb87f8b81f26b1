/*
 * Shows the detail screen for one venue. onCreate reads an optional booking type, binds the views,
 * sets up the action bar and sends a "venuesdetail2_1" request keyed by the venue id stored in
 * preferences. Once venueDetails is set, fillViews copies it into the image, text, service-tag,
 * price and notice views and attaches the content click handlers, so those handlers exist only
 * after data arrives. onClick sends image, map, description, training and booking taps to other
 * activities. The booking path is gated by login, a bound phone number, an admin check and the
 * canbook flag. shareVenue and the dialogs draw on the same venueDetails and venueName fields.
 */
package com.valsavia.model.venue;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.account.UserSession;
import com.valsavia.common.AnimationUtil;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.common.Navigator;
import com.valsavia.model.other.VenueLocationActivity;
import com.valsavia.model.venue.result.VenueDetailsBean;
import com.valsavia.model.venue.result.VenuePriceItemBean;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.widget.SharePopup;
import com.valsavia.widget.popup.EventInfoPopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.StatisticsActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;
import com.valsavia.yiqidong.view.dialog.BaseDialogBuilder;

import java.util.HashMap;
import java.util.List;

public class VenueDetailActivity extends StatisticsActivity implements
		View.OnClickListener {

	private CustomActionBar2 actionBar;
	private ImageView venueImage;
	private TextView imageCountText;

	private LinearLayout serviceContainer;

	private RelativeLayout locationLayout;
	private TextView locationText;

	private TextView submitText;

	private LinearLayout priceContainer;

	private TextView businessInfoText;
	private TextView businessText;
	private TextView materialText;
	private TextView describeText;

	private LinearLayout vipPriceDetailContainer;
	private LinearLayout vipPriceContainer;

	// 重要提醒
	private TextView noticeText;

	/**
	 * Detail result for the current venue, null until it is set from the response. fillViews, the
	 * onClick branches and shareVenue all read it, but only shareVenue and the canbook check test
	 * it for null.
	 */
	VenueDetailsBean venueDetails;

	private String venueName;
	/**
	 * Set in fillViews from iscollect: "0", null or empty gives false, and any other value gives
	 * true.
	 */
	private boolean isCollected;
	/**
	 * Filled from preferences in requestVenueDetails and compared with the stored "sid" in the
	 * admin branch of onClick.
	 */
	private String venueId;
	/**
	 * "0" opens VenueOrderActivity2 and any other value opens VenueOrderFirstActivity. It starts
	 * as "1", may be replaced by the intent extra, and is overwritten again in fillViews from
	 * bnewbook.
	 */
	private String bookType = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_detail_new);
		readIntentExtras();
		bindViews();
		setupActionBar();
		requestVenueDetails();
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getString returns null when the "booktype" key is absent. A null bookType
			// fails "0".equals, so it would take the VenueOrderFirstActivity path.
			bookType = extras.getString("booktype");
		}
	}

	private void bindViews() {
		actionBar = (CustomActionBar2) findViewById(R.id.topbar_venue_details);
		venueImage = (ImageView) findViewById(R.id.img_venue_details);
		imageCountText = (TextView) findViewById(R.id.tv_imgcount_venue_details);

		serviceContainer = (LinearLayout) findViewById(R.id.ll_venuedateContent);

		locationLayout = (RelativeLayout) findViewById(R.id.rl_location_venue_details);
		locationText = (TextView) findViewById(R.id.tv_location_venue_details);

		submitText = (TextView) findViewById(R.id.tv_submit_venue_details);

		priceContainer = (LinearLayout) findViewById(R.id.ll_price_venue);

		vipPriceDetailContainer = (LinearLayout) findViewById(R.id.ll_vip_price_venue_detail);
		vipPriceContainer = (LinearLayout) findViewById(R.id.ll_vip_price_venue);

		businessInfoText = (TextView) findViewById(R.id.tv_businfo_venue_info);
		businessText = (TextView) findViewById(R.id.tv_business_venue_info);
		materialText = (TextView) findViewById(R.id.tv_material_venue_info);
		describeText = (TextView) findViewById(R.id.tv_describe_venue_info);

		noticeText = (TextView) findViewById(R.id.tv_notice_content);
	}

	@SuppressLint("NewApi")
	private void setupActionBar() {
		// An empty string results when "VenueName" was never stored. The value is also reused as
		// the share title, the share text prefix and the map screen title.
		venueName = mApplication.getPreferenceStore().getString("VenueName", "");

		actionBar.setDividerVisible(false);
		actionBar.setTitleName(venueName);
		// Slot 2 holds the share icon with its listener. Slot 1 holds the collect icon, which is
		// hidden and has no listener.
		actionBar.setActionButton(
				2,
				R.drawable.icon_share_logo,
				0,
				new VenueDetailBackListener(this)
		);
		actionBar.setActionButton(1,
				R.drawable.img_no_collect_venue,
				View.GONE,
				null);

		actionBar.setActionImage(0,
				R.drawable.bg_status_left_goback,
				new VenueDetailCloseListener(this));
	}

	private void requestVenueDetails() {
		VenueDetailCallback callback = new VenueDetailCallback(this);

		venueId = mApplication.getPreferenceStore().getString(
				"VenueId", "");
		String userId = UserSession.getInstance(getApplicationContext()).getUserId();
		String tokenkey = UserSession.getInstance(getApplicationContext()).getTokenKey();

		// reqMap is the inherited request map that getReqMap prepares, and the three keys are
		// added only after that call.
		getReqMap();
		reqMap.put("ivenuesid", venueId);
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenkey);

		// The reply goes to VenueDetailCallback, which holds a reference to this activity.
		HttpHelper.sendRequest("venuesdetail2_1", callback, reqMap);
	}

	/**
	 * Requires venueDetails to be non-null. Each optional text field falls back to "暂无" when it is
	 * null or empty, so empty server fields still show a placeholder.
	 */
	protected void fillViews() {
		ImageLoaderUtil.displayImage(venueDetails.simageurl,
				venueImage);
		locationText.setText(venueDetails.address);

		businessInfoText.setText(CommonUtils.formatText(valueOrDefault(
				venueDetails.businfo, "暂无")));
		businessText.setText(valueOrDefault(venueDetails.business, "暂无"));
		materialText.setText(valueOrDefault(venueDetails.meta, "暂无"));
		describeText.setText(valueOrDefault(venueDetails.remark, "暂无"));

		// A null or empty iscollect counts as "0" and gives the uncollected state. Any other
		// value, such as "1", gives the collected state.
		if ("0".equals(valueOrDefault(
				venueDetails.iscollect, "0"))) {
			isCollected = false;
			setUncollectedState();
		} else {
			isCollected = true;
			setCollectedState();
		}

		// 填充服务内容
		addServiceTags(venueDetails.character);
		addPriceRows(venueDetails.priceitems);
		addVipPriceRows(venueDetails.vipprices);

		// The notice row is shown only when noticecontent has text; otherwise it is hidden
		// entirely.
		if (venueDetails.noticecontent != null
				&& !"".equals(venueDetails.noticecontent)) {
			noticeText.setVisibility(View.VISIBLE);
			noticeText.setText(venueDetails.noticecontent);
		} else {
			noticeText.setVisibility(View.GONE);
		}

		// Only an exact "1" in bnewbook keeps the first-order path. Null, empty or any other value
		// gives "0", whatever the intent extra said.
		bookType = "1".equals(venueDetails.bnewbook) ? "1" : "0";

		venueImage.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);
		// 场馆简介打开完整的场馆信息，有培训项目时显示培训入口
		describeText.setOnClickListener(this);
		// The training entry is visible only when trainitems holds at least one item. The listener
		// is attached either way, but a GONE view receives no taps.
		View trainView = findViewById(R.id.tv_venue_event_details);
		trainView.setVisibility(venueDetails.trainitems != null && !venueDetails.trainitems.isEmpty() ? View.VISIBLE : View.GONE);
		trainView.setOnClickListener(this);
	}

	/**
	 * Splits the string on "&" and parses each token as an int. Codes 1 to 12 each add one tag
	 * with a fixed icon and label, and other numbers add nothing; for example "1&11" adds the
	 * parking and wifi tags. A non-numeric token throws NumberFormatException, which is caught and
	 * shown as a toast, while tags added before it remain.
	 */
	private void addServiceTags(String character) {
		if (character != null && !"".equals(character)) {
			try {
				for (String each : character.split("&")) {
					TextView serviceText = (TextView) View.inflate(this,
							R.layout.item_venue_details_service, null);
					switch (Integer.parseInt(each)) {
						case 1:
							serviceText.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.icon_service_parking_new, 0, 0);
							serviceText.setText("停车");
							serviceContainer.addView(serviceText);
							break;
						case 2:
							serviceText.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.icon_service_food_new, 0, 0);
							serviceText.setText("饮品");
							serviceContainer.addView(serviceText);
							break;
						case 3:
							serviceText.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.icon_service_wash_new, 0, 0);
							serviceText.setText("洗浴");
							serviceContainer.addView(serviceText);
							break;
						case 4:
							serviceText.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.icon_service_rest_new, 0, 0);
							serviceText.setText("休息");
							serviceContainer.addView(serviceText);
							break;
						case 5:
							serviceText.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.icon_service_smoking_new, 0, 0);
							serviceText.setText("吸烟区");
							serviceContainer.addView(serviceText);
							break;
						case 6:
							serviceText.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.icon_service_locker_new, 0, 0);
							serviceText.setText("储物柜");
							serviceContainer.addView(serviceText);
							break;
						case 7:
							serviceText.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.icon_service_vip_new, 0, 0);
							serviceText.setText("VIP场地");
							serviceContainer.addView(serviceText);
							break;
						case 8:
							serviceText.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.icon_new_venue, 0, 0);
							serviceText.setText("新场馆");
							serviceContainer.addView(serviceText);
							break;
						case 9:
							serviceText.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.icon_service_light_new, 0, 0);
							serviceText.setText("侧光源");
							serviceContainer.addView(serviceText);
							break;
						case 10:
							serviceText.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.icon_dianguangyuan, 0, 0);
							serviceText.setText("点光源");
							serviceContainer.addView(serviceText);
							break;
						case 11:
							serviceText.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.icon_service_wifi_new, 0, 0);
							serviceText.setText("wifi");
							serviceContainer.addView(serviceText);
							break;
						case 12:
							serviceText.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.icon_service_dress_new, 0, 0);
							serviceText.setText("更衣室");
							serviceContainer.addView(serviceText);
							break;
					}
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "场馆特色信息格式异常", Toast.LENGTH_SHORT)
						.show();
				e.printStackTrace();
			}
		} else {
			// With no service codes, the whole horizontal scroller is hidden rather than left
			// empty.
			findViewById(R.id.hsv_service_venue_detail).setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates one row per item into priceContainer, and a null or empty list adds no rows. Each
	 * price shows as "<value> 元/小时" unless it is null, empty or "999", in which case it shows "-".
	 * For example, price1 "80" and price2 "999" give "80 元/小时" and "-". Any exception becomes a
	 * toast, and rows added before it stay.
	 */
	private void addPriceRows(List<VenuePriceItemBean> priceitems) {

		try {
			if (priceitems == null || priceitems.isEmpty()) {
				return;
			}
			for (VenuePriceItemBean priceBean : priceitems) {
				View priceView = LayoutInflater.from(this)
						.inflate(R.layout.item_venue_details_price_new, null);

				TextView timeText = (TextView) priceView
						.findViewById(R.id.tv_time_price_venue_details);
				TextView price1Text = (TextView) priceView
						.findViewById(R.id.tv_price1_venue_details);
				TextView price2Text = (TextView) priceView
						.findViewById(R.id.tv_price2_venue_details);

				timeText.setText(priceBean.timeperiod);
				// "999" marks a slot without a price
				if (priceBean.price1 != null
						&& !"".equals(priceBean.price1)
						&& !"999".equals(priceBean.price1)) {
					price1Text.setText(String.format("%s 元/小时", priceBean.price1));
				} else {
					price1Text.setText("-");
				}

				if (priceBean.price2 != null
						&& !"".equals(priceBean.price2)
						&& !"999".equals(priceBean.price2)) {
					price2Text.setText(String.format("%s 元/小时", priceBean.price2));
				} else {
					price2Text.setText("-");
				}
				priceContainer.addView(priceView);
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "场地价格格式化异常",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same row layout and price rules as addPriceRows, but fills vipPriceContainer. The
	 * VIP section is made visible only when at least one VIP item exists; otherwise it keeps the
	 * layout's visibility.
	 */
	private void addVipPriceRows(List<VenuePriceItemBean> vipprices) {
		try {
			if (vipprices == null || vipprices.isEmpty()) {
				return;
			}
			vipPriceDetailContainer.setVisibility(View.VISIBLE);
			for (VenuePriceItemBean priceBean : vipprices) {
				View priceview = LayoutInflater.from(this).inflate(
						R.layout.item_venue_details_price_new, null);

				TextView timeText = (TextView) priceview
						.findViewById(R.id.tv_time_price_venue_details);
				TextView price1Text = (TextView) priceview
						.findViewById(R.id.tv_price1_venue_details);
				TextView price2Text = (TextView) priceview
						.findViewById(R.id.tv_price2_venue_details);
				timeText.setText(priceBean.timeperiod);
				if (priceBean.price1 != null
						&& !"".equals(priceBean.price1)
						&& !"999".equals(priceBean.price1)) {
					price1Text.setText(String.format("%s 元/小时", priceBean.price1));
				} else {
					price1Text.setText("-");
				}
				if (priceBean.price2 != null
						&& !"".equals(priceBean.price2)
						&& !"999".equals(priceBean.price2)) {
					price2Text.setText(String.format("%s 元/小时", priceBean.price2));
				} else {
					price2Text.setText("-");
				}
				vipPriceContainer.addView(priceview);
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "场地价格格式化异常",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// ClickThrottle filters repeated taps per view id before any branch runs.
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}

		switch (v.getId()) {
			case R.id.img_venue_details:
				// A null or empty ipictureqty counts as "0", so the gallery opens only for a
				// nonzero count.
				if ("0".equals(valueOrDefault(venueDetails.ipictureqty, "0"))) {
					showToast("暂无大图", Toast.LENGTH_SHORT);
				} else {
					Intent intent1 = new Intent(this,
							VenueImageShowActivity.class);
					startActivity(intent1);
				}
				break;
			case R.id.rl_location_venue_details:
				openLocation();
				break;
			case R.id.tv_describe_venue_info:
				startActivity(new Intent(this, VenueInfoActivity.class).putExtra("VenueInfo", venueDetails));
				break;
			case R.id.tv_venue_event_details:
				startActivity(new Intent(this, VenueDetailsTrainActivity.class).putExtra("VenueInfo", venueDetails));
				break;
			case R.id.tv_submit_venue_details:
				// Before login opens, AppContext.targetClass records this screen.
				if (CommonUtils.needLogin(mApplication)) {
					AppContext.targetClass = VenueDetailActivity.class;
					Navigator.startLogin(this, null);
				} else {
					// An empty mobile number shows the bind-phone dialog and stops the booking
					// path here.
					if (!CommonUtils.isNotEmpty(UserSession.getInstance(
							mApplication).getMobile())) {
						showBindPhoneDialog();
						break;
					}
					// 球馆管理员预订自己的球馆时进入场地管理
					if ("2".equals(mApplication.getPreferenceStore().getString("usertype", ""))
							&& venueId.equals(mApplication.getPreferenceStore().getString("sid", ""))) {
						startActivity(new Intent(this, VenueAdminActivity.class));
						break;
					}
					// A null or empty canbook counts as "0" and shows the cannot-reserve dialog
					// instead of an order screen.
					if (venueDetails != null
							&& "0".equals(valueOrDefault(
									venueDetails.canbook,
									"0"))) {
						showCannotReserveDialog();
						break;
					}
					// Both order paths clear "VenueDate" in preferences before starting, so the
					// order screen starts with no date carried over.
					if ("0".equals(bookType)) {
						mApplication.getPreferenceStore().putString(
								"VenueDate",
								"");
						Intent intent2 = new Intent(this,
								VenueOrderActivity2.class);
						startActivity(intent2);
					} else {
						// isFinish is reset before VenueOrderFirstActivity starts.
						VenueOrderFirstActivity.isFinish = false;
						mApplication.getPreferenceStore().putString(
								"VenueDate",
								"");
						Intent intent2 = new Intent(this,
								VenueOrderFirstActivity.class);
						startActivity(intent2);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the parameter map for SharePopup: title, text, image url, page url with the venue id,
	 * and a local image path. When venueDetails is null, it shows a toast and returns without a
	 * popup.
	 */
	protected void shareVenue() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("title", "场馆推荐");
		if (venueDetails == null) {
			showToast("网络异常", Toast.LENGTH_SHORT);
			return;
		} else {
			params.put("text", buildShareText(venueDetails));
		}

		params.put("imageurl", venueDetails.simageurl);
		params.put("url",
				"http://www.venue-share.example/share/venuesdetial.html?id="
						+ mApplication.getPreferenceStore().getString(
								"VenueId", ""));
		// Saves the bitmap currently shown in venueImage. A drawable that is not a BitmapDrawable,
		// or a null drawable, throws here. The exception is caught, imagepath is stored as null,
		// and the popup still shows.
		String imgPath = null;
		try {
			imgPath = AnimationUtil.saveBitmap(
					"Venue",
					((BitmapDrawable) venueImage.getDrawable())
							.getBitmap());
			params.put("imagepath", imgPath);
		} catch (Exception e) {
			params.put("imagepath", imgPath);
		}

		SharePopup dlg = new SharePopup(
				VenueDetailActivity.this, venueName,
				params, 3);
		dlg.show();
	}

	/**
	 * A null or empty igisx or igisy counts as 0. Other values must be parseable numbers. A parse
	 * failure is not caught here.
	 */
	private void openLocation() {
		double distX = Double.parseDouble(valueOrDefault(venueDetails.igisx, "0"));
		double distY = Double.parseDouble(valueOrDefault(venueDetails.igisy, "0"));

		// A zero on either axis, or Double.MIN_VALUE, is treated as having no location, and only a
		// toast is shown.
		if (distX == 0.0 ||
				distY == 0.0 ||
				distX == Double.MIN_VALUE ||
				distY == Double.MIN_VALUE) {
			Toast.makeText(getApplicationContext(), "该场馆暂无位置信息",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this,
					VenueLocationActivity.class);
			intent.putExtra("title", venueName);
			// igisx is passed as "lat" and igisy as "lon", both as String.valueOf text; for
			// example, 31.2 becomes "31.2".
			intent.putExtra("lat", String.valueOf(distX));
			intent.putExtra("lon", String.valueOf(distY));
			startActivity(intent);
		}

	}

	/**
	 * Holds the most recent cannot-reserve popup, which is replaced each time
	 * showCannotReserveDialog runs.
	 */
	EventInfoPopup helplessDialog;

	private void showCannotReserveDialog() {
		helplessDialog = new EventInfoPopup(this);
		helplessDialog.setTitleVisibility(View.GONE);
		helplessDialog.setHeadImage(R.drawable.img_helpless);
		helplessDialog.setContent(
				getResources().getString(R.string.can_not_reserve_venue));
		// The confirm button becomes a call button, handled by VenueDetailCallListener.
		helplessDialog.setConfirmButton(R.drawable.icon_call_phone, "打电话");
		helplessDialog.setConfirmListener(new VenueDetailCallListener(this));
		helplessDialog.show();
	}

	/**
	 * Starts with venueName and then appends the address, telephone and remark, each only when
	 * non-empty and each prefixed by ", ". For example, name "A", address "B", no telephone and
	 * remark "C" give "A, 地址B, 简介C". The values are read from the venueDetails field.
	 */
	private String buildShareText(VenueDetailsBean data) {
		StringBuffer sb = new StringBuffer();
		sb.append(venueName);
		if (!isBlank(venueDetails.address)) {
			sb.append(String.format(", 地址%s",
					venueDetails.address));
		}
		if (!isBlank(venueDetails.telephone)) {
			sb.append(String.format(", 电话%s",
					venueDetails.telephone));
		}
		if (!isBlank(venueDetails.remark)) {
			sb.append(String.format(", 简介%s",
					valueOrDefault(venueDetails.remark, "")));
		}
		return sb.toString();
	}

	private void setUncollectedState() {
	}

	private void setCollectedState() {
	}

	/**
	 * Returns def for null or "", and otherwise returns str unchanged; for example,
	 * valueOrDefault(null, "0") gives "0" and valueOrDefault(" ", "0") gives " ".
	 */
	private String valueOrDefault(String str, String def) {
		return (str == null || "".equals(str)) ? def : str;
	}

	/**
	 * Only null and "" count as blank, so a whitespace-only string such as " " is not blank.
	 */
	private boolean isBlank(String string) {
		return string == null || "".equals(string);
	}

	/**
	 * The dialog is built with applyCancelable(false) and offers a bind button and an ignore
	 * button, each with its own listener holding this activity.
	 */
	private void showBindPhoneDialog() {
		BaseDialogBuilder dialog = new BaseDialogBuilder(this);
		dialog.hideTitle();
		dialog.setMessageText(getResources().getString(R.string.need_bind_phone));
		dialog.addPositiveButton("去绑定",
				new VenueDetailLoginDialogListener(this));
		dialog.addNegativeButton("忽略",
				new VenueDetailCancelDialogListener(this));
		dialog.applyCancelable(false);
		dialog.create().show();
	}
}
