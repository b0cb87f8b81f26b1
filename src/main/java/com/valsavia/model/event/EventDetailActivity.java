/*
 * Shows one event's details and lets the user join it, call its organizer, open its member list or
 * share it. onCreate reads the event id and origin from the intent, binds views, sets up the
 * action bar and sends the "eventsdetail" request, and showDetail then fills the views from the
 * returned result. hideIfExpired, callOrganizer, showJoinDialog, submitJoin and share read the
 * eventDetail field, not the result passed to showDetail, so that field must hold the loaded
 * detail before they run. Joining starts at showJoinDialog and ends in submitJoin, which either
 * opens payment or sends "eventsjoinsubmit" itself. submitJoin reads counts from joinCountDialog,
 * so showJoinDialog must have run first.
 */
package com.valsavia.model.event;

import android.widget.Toast;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.account.UserSession;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.ImageLoaderUtil;
import com.valsavia.common.Navigator;
import com.valsavia.model.event.result.Commentaryitem;
import com.valsavia.model.event.result.EventDetailNewResult;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.SharePopup;
import com.valsavia.widget.popup.EventInfoPopup;
import com.valsavia.widget.popup.EventJoinPopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.StatisticsActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Handles its own click listeners and closes its popups one at a time on back press.
 */
public class EventDetailActivity extends StatisticsActivity implements OnClickListener {
	private TextView statusText, titleText, venueText, locationText, placeText, countText, ballText, feeText, levelText,
			styleText, timeText, noticeText, joinText;
	TextView submitText;
	private LinearLayout labelLayout;
	private ImageView statusImage, callImage;
	private CustomActionBar actionBar;
	private RelativeLayout joinLayout;
	private RoundedCornersImage headImage;
	private EventJoinPopup joinCountDialog;
	EventInfoPopup noticeDialog;
	/**
	 * Read from the "ieventsid" extra and reused by the detail request, the join body, the share
	 * link and the joined-list screen.
	 */
	String eventId;
	/**
	 * share shows a toast while this is null; the other readers use it directly.
	 */
	EventDetailNewResult eventDetail;
	/**
	 * Origin extra; when it is "web", exit opens the home screen before finishing.
	 */
	private String from;
	private SharePopup shareDialog ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_detail);
		// Extras must be read before requestDetail, which sends eventId, and views must be bound
		// before setupActionBar uses actionBar.
		readIntentExtras();
		bindViews();
		setupActionBar();
		requestDetail();
	}

	/**
	 * Read data that transferred by intent.
	 */
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		// Without extras, eventId and from stay null and the request is sent with a null event id.
		if (extras != null) {
			eventId = extras.getString("ieventsid");
			from = extras.getString("from");
		}
	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topBar_event_detail);
		headImage = (RoundedCornersImage) findViewById(R.id.img_head_event_detail);
		statusText = (TextView) findViewById(R.id.tv_event_status);
		titleText = (TextView) findViewById(R.id.tv_name_event_title);
		labelLayout = (LinearLayout) findViewById(R.id.ll_event_label);
		venueText = (TextView) findViewById(R.id.tv_venue_content_event_details);
		locationText = (TextView) findViewById(R.id.tv_location_event_details);
		placeText = (TextView) findViewById(R.id.tv_place_content_event_details);
		countText = (TextView) findViewById(R.id.tv_count_content_event_details);
		ballText = (TextView) findViewById(R.id.tv_ball_event_details);
		feeText = (TextView) findViewById(R.id.tv_fee_content_event_details);
		levelText = (TextView) findViewById(R.id.tv_level_event_detail);
		styleText = (TextView) findViewById(R.id.tv_style_event_detail);
		timeText = (TextView) findViewById(R.id.tv_time_event_detail);
		noticeText = (TextView) findViewById(R.id.tv_notice_event_detail);
		submitText = (TextView) findViewById(R.id.tv_submit_event_detail);
		callImage = (ImageView) findViewById(R.id.img_call_event_details);
		statusImage = (ImageView) findViewById(R.id.img_event_status);
		joinLayout = (RelativeLayout) findViewById(R.id.rl_join_event_details);
		joinText = (TextView) findViewById(R.id.tv_join_event_details);
	}

	private void setupActionBar() {
		actionBar.setTitleName("活动详情");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new EventDetailLoadClickListener(this));
		actionBar.setRightText("", 8, null);
		actionBar.setRightImage(R.drawable.icon_share_logo, 0, new EventDetailOptionClickListener(this));
	}

	/**
	 * Request event detail asynchronously.
	 */
	private void requestDetail() {
		EventDetailResponseHandler responseHandler = new EventDetailResponseHandler(this);

		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String tokenkey = session.getTokenKey();

		// reqMap is an inherited field also filled by submitJoinRequest, so getReqMap is called
		// before each set of puts.
		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenkey);
		reqMap.put("ieventsid", eventId);
		
		// The reply arrives asynchronously at responseHandler, which holds this activity.
		HttpHelper.sendRequest("eventsdetail", responseHandler, reqMap);
	}

	/**
	 * Show event detail information.
	 * @param result eventsdetail接口返回的活动详情数据类
	 */
	final void showDetail(EventDetailNewResult result) {
		ImageLoaderUtil.displayImage(result.slogofile, headImage);
		// The phone icon is grey unless ismyjoin is "1", the same check callOrganizer uses before
		// dialing.
		if ("1".equals(result.ismyjoin)) {
			callImage.setImageResource(R.drawable.img_phone_event);
		} else {
			callImage.setImageResource(R.drawable.img_phone_event_gray);
		}
		titleText.setText(String.format("活动编号%s", result.seventsno));
		venueText.setText(result.svenuesname);
		locationText.setText(result.saddress);
		placeText.setText(result.ssite);
		showLabels(result.commentaryitems);
		// A null or empty join count is shown as "0人".
		joinText.setText(String.format("%s人", result.ijoinqty!=null&&!"".equals(result.ijoinqty)?result.ijoinqty:"0"));
		countText.setText(String.format("%s人", result.imaxqty));
		ballText.setText("1".equals(result.bselfball) ? "自备" : String.format("组织者提供  %s", result.suseball));
		// A non-empty aadescribe replaces the per-gender fee line; otherwise mfeeman 30 and
		// mfeewoman 20 give "男:30/人\t\t女:20/人".
		if(result.aadescribe!=null&&!"".equals(result.aadescribe)){
			feeText.setText(result.aadescribe);
		}
		else{
		feeText.setText(new StringBuffer().append("男:").append(result.mfeeman).append("/人")
				.append("\t\t女:").append(result.mfeewoman).append("/人").toString());
		}
		
		levelText.setText(result.slowlevel);
		styleText.setText(result.smethod);
		// substring(5) drops the first five characters, so a yyyy-MM-dd value becomes MM-dd; a
		// shorter string throws.
		timeText.setText(new StringBuffer().append(result.deventsdate.substring(5))
				.append("\t\t").append(CommonUtils.getWeekDay(result.deventsdate))
				.append("\t\t").append(result.stimefrom)
				.append("-").append(result.stimeto));
		// An empty remark leaves the notice text as the layout set it.
		if(null!=result.sremark && !"".equals(result.sremark)){
			noticeText.setText(result.sremark);
		}
		// An invite quantity of 0 or empty overrides the imaxqty text set above with "不限"; a
		// non-numeric value throws here.
		if (parseCount(result.iinviteqty) == 0){
			countText.setText("不限");
		}
		// Checks run in order: joined wins over status "2", which shows the full badge; "1" and
		// "3" only hide the button; any other status shows it.
		if ("1".equals(result.ismyjoin)) {
			submitText.setVisibility(View.GONE);
			statusImage.setImageResource(R.drawable.event_state_joined);
			statusImage.setVisibility(View.VISIBLE);
		} else if ("2".equals(result.sstatus)) {
			submitText.setVisibility(View.GONE);
			statusImage.setImageResource(R.drawable.event_baoman);
			statusImage.setVisibility(View.VISIBLE);
		} else if ("1".equals(result.sstatus) || "3".equals(result.sstatus)) {
			submitText.setVisibility(View.GONE);
		} else {
			submitText.setVisibility(View.VISIBLE);
		}
		// Runs after the status checks so an ended event hides the button even when the status
		// would show it.
		hideIfExpired();
		// Listeners are attached only once a detail is shown, so taps before the load do nothing.
		submitText.setOnClickListener(this);
		locationText.setOnClickListener(this);
		callImage.setOnClickListener(this);
		joinLayout.setOnClickListener(this);
	}

	private void hideIfExpired() {
		// The pattern has no separator because the date and end time are joined directly, e.g.
		// yyyy-MM-dd plus HH:mm.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-ddHH:mm",Locale.getDefault());
		try {
			long sEventsStartDate = formatter.parse(eventDetail.deventsdate + eventDetail.stimeto).getTime();
			long nowDate = new Date().getTime();
			if (nowDate >= sEventsStartDate) {
				// Passes no listener when hiding the share icon, so an ended event cannot be
				// shared from the bar.
				actionBar.setRightImage(R.drawable.icon_share_logo, 8, null);
				submitText.setVisibility(View.GONE);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	private void showLabels(List<Commentaryitem> labels) {
		// Clearing first keeps repeated calls from stacking labels.
		labelLayout.removeAllViews();
		if (labels == null || labels.isEmpty()) {
			return;
		}
		// At most three labels are shown, e.g. five items give three views.
		int length = Math.min(labels.size(), 3);
		for (int i = 0; i < length; i++) {
			// Inflated without attaching so the layout params from labelLayout apply, then added
			// explicitly.
			TextView text = (TextView) LayoutInflater.from(this).inflate(R.layout.text_event_label, labelLayout, false);
			text.setText(labels.get(i).scommentary);
			labelLayout.addView(text);
		}
	}

	@Override
	public void onClick(View v) {
		// Returns early when ClickThrottle reports a repeat for this view id.
		if(ClickThrottle.isRepeatClick(v.getId())){
			return;
		} 
		switch (v.getId()) {
		case R.id.tv_submit_event_detail:
			// Before login, the activity is recorded in AppContext.targetClass and the login
			// screen opens instead of the dialog.
			if(CommonUtils.needLogin(mApplication)){
				AppContext.targetClass = EventDetailActivity.class;
				Navigator.toLogin(this, null);
				return;
			}
			showJoinDialog();
			break;
		case R.id.img_call_event_details:
			callOrganizer();
			break;
		case R.id.rl_join_event_details:
			if(CommonUtils.needLogin(mApplication)){
				AppContext.targetClass = EventDetailActivity.class;
				Navigator.toLogin(this, null);
				return;
			}
			Navigator.toEventJoinedList(this, eventId);
			break;
		default:
			break;
		}
	}

	private void callOrganizer() {
		// Only joined users get the dialer; ACTION_DIAL fills in the number but does not place the
		// call.
		if ("1".equals(eventDetail.ismyjoin)) {// 已参与，可打电话
			Intent intent = new Intent();
			intent.setAction("android.intent.action.DIAL");
			intent.setData(Uri.parse(String.format("tel:%s", eventDetail.sorgmobile)));
			startActivity(intent);
		} else {
			// A fresh popup is stored in the field each time so onBackPressed can close it.
			noticeDialog = new EventInfoPopup(this);
			noticeDialog.setTitle("说明");
			noticeDialog.setContent("报名后可联系组织者");
			noticeDialog.setCancelText("我知道了");
			noticeDialog.setConfirmText("联系客服");
			noticeDialog.setConfirmListener(new ContactConfirmListener(this));
			noticeDialog.show();
		}
	}

	/**
	 * Show event join number dialog.
	 */
	private void showJoinDialog() {
		joinCountDialog = new EventJoinPopup(this);;
		joinCountDialog.bindData(UserSession.getInstance(this).getUserData(), eventDetail.mfeeman, eventDetail.mfeewoman,eventDetail.aadescribe);
		joinCountDialog.setSubmitListener(new EventDetailActionClickListener(this));
		// The limit is invited minus joined, e.g. 10 and 4 give 6; an invite count of 0 or empty
		// means no limit and uses 999.
		if (parseCount(eventDetail.iinviteqty) != 0) {
			joinCountDialog.setMaxCount(parseCount(eventDetail.iinviteqty) - parseCount(eventDetail.ijoinqty));
		} else {
			// 0代表不限
			joinCountDialog.setMaxCount(999);
		}

		joinCountDialog.show();
	}

	final void submitJoin() {
		// Counts are compared as strings; with both "0" a toast shows and the dialog stays open.
		if ("0".equals(joinCountDialog.getWomanCount()) && "0".equals(joinCountDialog.getManCount())) {
			showToast("人数不能为0", Toast.LENGTH_SHORT);
		} else {
			// A positive total opens payment with the detail as JSON and the displayed time text;
			// otherwise the free join is submitted directly, and the dialog closes in both cases.
			if (joinCountDialog.getTotalPrice() > 0) {
				Navigator.toEventPay(this, JSONObject.toJSONString(eventDetail), timeText.getText().toString(),
						joinCountDialog.getManCount(), joinCountDialog.getWomanCount(),
						joinCountDialog.getTotalPrice(), null);
			} else {
				submitJoinRequest();
			}
			joinCountDialog.dismiss();
		}
	}

	/**
	 * Request submit join info to server.
	 */
	private void submitJoinRequest() {
		// Disabled before sending so the join cannot be submitted twice while the request is
		// pending.
		submitText.setEnabled(false);
		EventSubmitResponseHandler rspHandler = new EventSubmitResponseHandler(this);
		
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String tokenkey = session.getTokenKey();

		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenkey);
		// The join body is sent as a JSON string under "data".
		reqMap.put("data", buildJoinData());
		reqMap.put("tokenkey", session.getTokenKey());
		reqMap.put("orderno", "");
		
		HttpHelper.sendRequest("eventsjoinsubmit", rspHandler, reqMap);
	}

	/**
	 * Builds the join body from eventId and the current dialog counts, with fixed payment, balance
	 * and empty coupon fields.
	 */
	private String buildJoinData() {
		JSONObject body = new JSONObject();
		body.put("ieventsid", eventId);
		body.put("imanqty", joinCountDialog.getManCount());
		body.put("iwomanqty", joinCountDialog.getWomanCount());
		body.put("paytype", "0");
		body.put("ispaybyyuqiubalance", "1");
		body.put("scouponsno", "");
		return body.toJSONString();
	}

	/**
	 * 分享活动详情
	 */
	final void share() {
		if (eventDetail == null) {
			showToast("网络异常，请稍后再试", Toast.LENGTH_SHORT);
			return;
		}
		HashMap<String, Object> m = new HashMap<String, Object>();
		m.put("title", "17动");
		m.put("text", String.format("%s的羽毛球场地已订好，就缺你了，来吧，去打球！报名补贴多。",eventDetail.sorganizer));
		m.put("imageurl", eventDetail.slogofile);
		// The event id is appended as the ieventsid query parameter.
		m.put("url", "http://www.share.example/h5/ActiveMessagePages.html?"+String.format("ieventsid=%s", eventId));
		shareDialog = new SharePopup(this, String.format("活动编号%s", eventDetail.seventsno), m, 2);
		shareDialog.show();
	}

	
	/**
	 * Null or empty gives 0; any other non-numeric text throws NumberFormatException.
	 */
	private int parseCount(String value) {
		return value == null || "".equals(value) ? 0 : Integer.parseInt(value);
	}

	/**
	 * Each press closes one open popup, checked as notice, join, then share, and leaves only when
	 * none is showing.
	 */
	@Override
	public void onBackPressed() {
		if (noticeDialog != null && noticeDialog.isShowing()) {
			noticeDialog.dismiss();
		} else if (joinCountDialog != null && joinCountDialog.isShowing()) {
			joinCountDialog.dismiss();
		}
		else if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		} else {
			exit();
		}
	}

	final void exit() {
		if (from!=null && "web".equals(from)) {
			Navigator.toHome(this);
		}
		finish();
	}

}
