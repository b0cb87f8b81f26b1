/*
 * Lets the user create a new event or edit an existing one, chosen by the "action" intent extra.
 * onCreate reads the extras, binds the views, then initPage either fills defaults (today, a
 * two-hour slot, the user's name and phone) or requests the event detail, which fillForm copies
 * into the form. The venue, map location and time come back through onActivityResult, the
 * preference store read in onResume, and the time popup. submitIfValid checks the form, and
 * submitEvent sends eventBean merged with the form values as JSON. eventBean is the state that all
 * of these steps write into.
 */
package com.valsavia.model.event;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.account.UserSession;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.model.event.result.EventCreateBean;
import com.valsavia.model.event.result.EventDetailNewResult;
import com.valsavia.model.other.VenueLocationActivity;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.popup.EventInfoPopup;
import com.valsavia.widget.popup.TimeRangePopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.StatisticsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EventCreateActivity extends StatisticsActivity implements View.OnClickListener {
	private CustomActionBar actionBar;
	private RoundedCornersImage headImage;
	private EditText managerNameEdit;
	private EditText managerPhoneEdit;
	private TextView venueText;
	private TextView locationText;
	private EditText coachLabelEdit;
	private EditText inviteCountEdit;
	private EditText joinCountEdit;
	private TextView ballTypeText;
	private RadioGroup ballTypeGroup;
	RadioButton singleTypeRadio;
	EditText ballTypeEdit;
	private EditText feeEdit;
	private EditText womanFeeEdit;
	
	private CheckBox noLevelCheck;
	private CheckBox beginnerCheck;
	private CheckBox expertCheck;
	private CheckBox coachLevelCheck;
	private CheckBox confrontationCheck;
	private CheckBox competitionCheck;
	
	private CheckBox noTypeCheck;
	private CheckBox singlesCheck;
	private CheckBox menDoublesCheck;
	private CheckBox mixedDoublesCheck;
	private CheckBox sparringCheck;
	private CheckBox coachTypeCheck;
	
	private View timeLayout;
	private CheckBox cycleCheck;
	private LinearLayout joinedHeadLayout;
	private EditText stopJoinEdit;
	private TextView remarkText;
	TextView submitButton;
	
	private EventInfoPopup confirmDialog;
	TimeRangePopup timeDialog;
	
	/**
	 * Form state shared by every step; it is created in initPage during onCreate, so it exists by
	 * the time onResume reads it.
	 */
	EventCreateBean eventBean;
	
	/**
	 * initPage treats any value other than 0 as edit mode.
	 */
	private int actionMode = 0;		//0创建1编辑
	/**
	 * Event id from the intent; it is sent with the detail, delete and submit requests.
	 */
	String eventId;
	String fromSource;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_create_new);
		
		// Must run before initPage, which branches on actionMode and eventId.
		loadIntentExtras();					//判断是创建还是编辑
		bindViews();
		initPage();
	}

	private void loadIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			eventId = bundle.getString("ieventsid");
			actionMode = bundle.getInt("action", 0);
			fromSource = bundle.getString("from");				//来自哪个页面跳转
		}
	}
	
	@Override
	protected void onResume() {
		// A non-empty stored address is taken as a fresh location pick. It replaces the address
		// and coordinates and clears any chosen venue, so the venue and the map location can't
		// disagree. The keys are then emptied, so the same pick is not applied again on the next
		// resume.
		if(!isEmpty(mApplication.getPreferenceStore().getString("loactionAddress", "")))		//获得存储的地址信息
		{
			eventBean.igisx = mApplication.getPreferenceStore().getString("loactionLat", "");
			eventBean.igisy = mApplication.getPreferenceStore().getString("loactionLng", "");
			eventBean.saddress = mApplication.getPreferenceStore().getString("loactionAddress", "");
			locationText.setText(eventBean.saddress);
			
			eventBean.ivenuesid = "";
			venueText.setText("");
			
			mApplication.getPreferenceStore().putString("loactionLat", "");
			mApplication.getPreferenceStore().putString("loactionLng", "");
			mApplication.getPreferenceStore().putString("loactionAddress", "");
		}
		super.onResume();
	}

	private void initPage() {
		//初始化导航条
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new FinishCreateListener(this));
		actionBar.setRightButton("", View.GONE, null);
		
		// Created before either branch because both write into it.
		eventBean = new EventCreateBean();
		
		if(actionMode == 0)
		{
			initCreateDefaults();
		}
		else
		{
			initEditMode();
		}
		
		// The phone is capped at 11 characters, so the length check in submitIfValid passes only
		// for exactly 11 characters with no leading or trailing spaces.
		managerNameEdit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(10)});
		managerPhoneEdit.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(11)});
		
		// Queued to run later on the UI thread rather than immediately.
		findViewById(R.id.ck_no_level_event).post(new WidthSyncRunnable(this));
		setupBallTypeListener();
		// Empties any location left in the preference store by an earlier visit, so the first
		// onResume does not apply a stale pick.
		clearLocationPrefs();
		
		venueText.setOnClickListener(this);
		locationText.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	/**************************************加载活动详情****************************************/
	
	private void loadEventDetail()
	{
		// The reply to the eventsdetail request goes to EventCreateCallback, which holds this
		// activity.
		EventCreateCallback mHandler = new EventCreateCallback(this);
		
		UserSession session = UserSession.getInstance(getApplicationContext());
		String iuserid = session.getUserId();
		String tokenKey = session.getTokenKey();
		
		getReqMap();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenKey);
		
		reqMap.put("ieventsid", eventId);
		HttpHelper.sendRequest("eventsdetail", mHandler, reqMap);
	}
	
	/**
	 * Copies a detail result into the form, and into eventBean's address, venue id and time
	 * fields, which buildEventJson later sends back. It also shows a delete button in the action
	 * bar.
	 */
	protected void fillForm(EventDetailNewResult result)
	{
		actionBar.setRightButton("删除", View.VISIBLE, new EventEditClickListener(this, result));			//删除
		
		//活动负责人信息
		managerNameEdit.setText(result.sorganizer);
		managerPhoneEdit.setText(result.sorgmobile);
		
		//活动场馆地点
		locationText.setText(result.saddress);
		eventBean.saddress = result.saddress;			//地点
		venueText.setText(result.svenuesname);
		eventBean.ivenuesid = result.ivenuesid;			//场馆id
		
		coachLabelEdit.setText(result.ssite);
		
		inviteCountEdit.setText(result.iinviteqty);		//邀请人数
		joinCountEdit.setText(result.imaxqty);			//参与人数
		
		//活动球种类型
		if ("1".equals(orDefault(result.bselfball, "0"))) 
		{
			// Reached only when bselfball is "1"; a null or empty value counts as "0" and selects
			// the group radio below. The ball text is filled either way.
			ballTypeGroup.check(R.id.rb_single_event_type_create);
			ballTypeEdit.setText(result.suseball);
		}else
		{
			ballTypeGroup.check(R.id.rb_group_event_type_create);
			ballTypeEdit.setText(result.suseball);
		}
		
		//活动费用
		feeEdit.setText(result.mfeeman);
		womanFeeEdit.setText(result.mfeewoman);
		
		//等级标签
		setLevelChecks(result.slowlevel);
		
		//活动类型标签
		setTypeChecks(result.smethod);
		
		//活动时间
		eventBean.deventsdate = result.deventsdate;
		eventBean.stimefrom = result.stimefrom;
		eventBean.stimeto = result.stimeto;
		// deventsdate is expected as yyyy-MM-dd, so substring(5) keeps only MM-dd for display.
		setTimeText(
				eventBean.deventsdate.substring(5), 
				CommonUtils.getWeekName(eventBean.deventsdate), 
				eventBean.stimefrom + "-" + eventBean.stimeto);
		
		if ("1".equals(result.iscycle))
		{
			cycleCheck.setChecked(true);
		}else
		{
			cycleCheck.setChecked(false);
		}
		stopJoinEdit.setText(result.ilastjoinhours);
		// The remark view keeps its layout text when the result has none.
		if(result.sremark != null 
				&& !"".equals(result.sremark)){
			remarkText.setText(result.sremark);
		}
	}
	
	/***********************************删除活动************************************/
	
	protected void showDeleteConfirm(String eventId) {
		// The confirm button's listener is given the event id; cancelling leaves everything
		// unchanged.
		EventInfoPopup popup = new EventInfoPopup(this);
		popup.setTitleVisibility(View.GONE);
		popup.setContent("\t\t确定要删除此项活动吗？活动删除后，已报名该活动的用户将会退款，相关款项退到羽球余额。如有疑问，请咨询星跃客服。");
		popup.setConfirmListener(new EventCreateActionClickListener(this, eventId));
		popup.show();
	}
	
	final void deleteEvent(String eventId)
	{
		// Sends user id, token and the activity's eventId to eventsdelete; the reply goes to
		// EventDeleteResponseHandler.
		EventDeleteResponseHandler handler = new EventDeleteResponseHandler(this);
		
		UserSession session = UserSession.getInstance(getApplicationContext());
		String iuserid = session.getUserId();
		String tokenKey = session.getTokenKey();
		
		getReqMap();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("ieventsid", this.eventId);
		
		HttpHelper.sendRequest("eventsdelete", handler, reqMap);
	}
	
	/**************************************其他工具函数****************************************/
	
	private void setLevelChecks(String slowlevel)
	{
		// Matching is by substring on the comma-joined labels that collectLevelTags produces.
		// Boxes whose label is absent keep their current state, and only the no-limit box is ever
		// unchecked here. A null or empty value unchecks no-limit and nothing else.
		if(slowlevel == null || "".equals(slowlevel)){
			noLevelCheck.setChecked(false);
			return;
		}
		if(slowlevel.contains("不限"))
		{
			noLevelCheck.setChecked(true);
		}else
		{
			noLevelCheck.setChecked(false);
		}
		
		if(slowlevel.contains("菜鸟"))
		{
			beginnerCheck.setChecked(true);
		}
		if(slowlevel.contains("高手"))
		{
			expertCheck.setChecked(true);
		}
		if(slowlevel.contains("教练"))
		{
			coachLevelCheck.setChecked(true);
		}
		if(slowlevel.contains("对抗"))
		{
			confrontationCheck.setChecked(true);
		}
		if(slowlevel.contains("比赛"))
		{
			competitionCheck.setChecked(true);
		}
	}
	
	private void setTypeChecks(String smethod)
	{
		// Matches the same way as setLevelChecks, for the method boxes.
		if(smethod == null || "".equals(smethod)){
			noTypeCheck.setChecked(false);
			return;
		}
		if(smethod.contains("不限"))
		{
			noTypeCheck.setChecked(true);
		}else
		{
			noTypeCheck.setChecked(false);
		}
		
		if(smethod.contains("单打"))
		{
			singlesCheck.setChecked(true);
		}
		if(smethod.contains("男双"))
		{
			menDoublesCheck.setChecked(true);
		}
		if(smethod.contains("混双"))
		{
			mixedDoublesCheck.setChecked(true);
		}
		if(smethod.contains("陪练"))
		{
			sparringCheck.setChecked(true);
		}
		if(smethod.contains("教练"))
		{
			coachTypeCheck.setChecked(true);
		}
	}
	
	private void clearLocationPrefs()
	{
		mApplication.getPreferenceStore().putString("loactionLat", "");			//纬度
		mApplication.getPreferenceStore().putString("loactionLng", "");			//经度
		mApplication.getPreferenceStore().putString("loactionAddress", "");		//地址
	}
	
	private void setupBallTypeListener()
	{
		// RadioGroup also notifies this listener on programmatic check() calls, so fillForm's
		// selection triggers it too.
		ballTypeGroup.setOnCheckedChangeListener(new EventTypeCheckChangeListener(this));
	}
	
	private void initCreateDefaults() {
		actionBar.setTitleName("创建活动");
		submitButton.setText("确认发布");
		
		//初始化活动默认时间
		final int defaultDuration = 4;	//持续2小时（以半小时为单位）
		int defaultScale;	//当前分钟／30
		int defaultHour;	//当前小时
		
		//默认日期为今天
		Calendar c = Calendar.getInstance();
		// Rolling by 0 leaves the date unchanged, so the default day is today.
		c.roll(Calendar.DAY_OF_YEAR, 0);
		// The weekday name follows the device locale.
		String defaultWeek = new SimpleDateFormat("EEE", Locale.getDefault()).format(c.getTime());
		String defaultDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
		
		//初始化活动时间
		c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		defaultHour = c.get(Calendar.HOUR_OF_DAY);
		defaultScale = c.get(Calendar.MINUTE) >= 30 ? 1 : 0;
		
		// The start is the slot after the current one. At 14:40 the current slot is 14*2+1 = 29,
		// so the start is 30 (15:00) and the end is 34 (17:00). Both are capped at 47, so from
		// 23:30 on, start and end are both 23:30.
		int timeFromSel = defaultHour * 2 + defaultScale;
		timeFromSel = timeFromSel + 1 > 47 ? 47 : timeFromSel + 1;
		
		int timeToSel = timeFromSel + defaultDuration > 47 ? 47 : timeFromSel + defaultDuration;
		
		//绑定数据
		eventBean.deventsdate = defaultDate;
		// Slot to clock text: slot / 2 is the hour and slot % 2 * 30 the minutes, so slot 31 gives
		// 15:30.
		eventBean.stimefrom = String.format(Locale.getDefault(), "%d:%02d", timeFromSel / 2, timeFromSel % 2 * 30);
		eventBean.stimeto = String.format(Locale.getDefault(), "%d:%02d", timeToSel / 2, timeToSel % 2 * 30);
		setTimeText(defaultDate.substring(5), defaultWeek, eventBean.stimefrom + "-" + eventBean.stimeto);
		
		//初始化手机号/姓名
		String realName = UserSession.getInstance(this).getRealName();
		// A real name starting with two asterisks is not copied into the organizer field; the
		// phone is filled regardless.
		if(!realName.startsWith("**")){
			managerNameEdit.setText(realName);
		}
		managerPhoneEdit.setText(UserSession.getInstance(this).getMobile());
	}
	
	private void initEditMode()
	{
		// Most of the form stays empty until the detail reply is applied through fillForm.
		actionBar.setTitleName("修改活动");
		submitButton.setText("确认修改");
		loadEventDetail();
	}

	/**
	 * Must run before initPage and onResume, which use these fields without null checks.
	 */
	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topBar_event_create);
		headImage = (RoundedCornersImage) findViewById(R.id.img_head_event_create);
		managerNameEdit = (EditText) findViewById(R.id.edt_event_manager_create);
		managerPhoneEdit = (EditText) findViewById(R.id.tv_event_manager_phone_create);
		venueText = (TextView) findViewById(R.id.tv_venue_content_event_create);
		locationText = (TextView) findViewById(R.id.tv_location_content_event_create);
		coachLabelEdit = (EditText) findViewById(R.id.edt_label_coach);
		inviteCountEdit = (EditText) findViewById(R.id.edt_invite_count_content_event_create);
		joinCountEdit = (EditText) findViewById(R.id.edt_join_count_content_event_create);
		ballTypeGroup = (RadioGroup) findViewById(R.id.rg_ball_event_type_create);
		ballTypeEdit = (EditText) findViewById(R.id.edt_ball_type_event_create);
		feeEdit = (EditText) findViewById(R.id.edt_fee_content_event_create);
		womanFeeEdit = (EditText) findViewById(R.id.edt_woman_fee_content_event_create);
		noLevelCheck = (CheckBox) findViewById(R.id.ck_no_level_event);
		beginnerCheck = (CheckBox) findViewById(R.id.ck_cainiao_level_event);
		expertCheck = (CheckBox) findViewById(R.id.ck_gaoshou_level_event);
		coachLevelCheck = (CheckBox) findViewById(R.id.ck_jiaolian_level_event);
		confrontationCheck = (CheckBox) findViewById(R.id.ck_duikang_level_event);
		competitionCheck = (CheckBox) findViewById(R.id.ck_bisai_level_event);
		noTypeCheck = (CheckBox) findViewById(R.id.ck_no_type_event);
		singlesCheck = (CheckBox) findViewById(R.id.ck_danda_type_event);
		menDoublesCheck = (CheckBox) findViewById(R.id.ck_nanshuang_type_event);
		mixedDoublesCheck = (CheckBox) findViewById(R.id.ck_hunshuang_type_event);
		sparringCheck = (CheckBox) findViewById(R.id.ck_peilian_type_event);
		coachTypeCheck = (CheckBox) findViewById(R.id.ck_jiaolian_type_event);
		timeLayout = findViewById(R.id.ll_time_content_evet);
		cycleCheck = (CheckBox) findViewById(R.id.ck_is_cycle_event);
		joinedHeadLayout = (LinearLayout) findViewById(R.id.ll_joined_head_event);
		stopJoinEdit = (EditText) findViewById(R.id.edt_stop_join_content_event_create);
		remarkText = (TextView) findViewById(R.id.tv_remark_content_event_create);
		submitButton = (TextView) findViewById(R.id.tv_submit_event_create);
		
		singleTypeRadio = (RadioButton) findViewById(R.id.rb_single_event_type_create);
		ballTypeText = (TextView) findViewById(R.id.tv_ball_type_event_create);
	}

	/**********************************点击事件***********************************/
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.tv_venue_content_event_create:			//场馆搜索
			// The venue search is opened with an empty bundle.
			Bundle bundleV = new Bundle();
			Navigator.openVenueSearch(this, bundleV);
			break;
		case R.id.tv_location_content_event_create:			//地图搜索
			// Passes the app's stored latitude and longitude as strings to the map picker.
			Intent it = new Intent(this, VenueLocationActivity.class);
			it.putExtra("lat", String.valueOf(AppContext.latitude));
			it.putExtra("lon", String.valueOf(AppContext.longitude));
			it.putExtra("mapAction", 1);
			startActivity(it);
			break;
		case R.id.ll_time_content_evet:			//选择时间
			CommonUtils.hideSoftInput(this);
			// The chosen time reaches this activity through EventTimeConfirmClickListener.
			timeDialog = new TimeRangePopup(this, true);
			timeDialog.setConfirmListener(new EventTimeConfirmClickListener(this));
			timeDialog.show();
			break;
		case R.id.tv_submit_event_create:		//提交
			CommonUtils.hideSoftInput(this);
			submitIfValid();
			break;
		}
	}

	/**
	 * Fills the date, weekday and time range views inside timeLayout, and reveals the cycle
	 * checkbox once a time is shown. Both initCreateDefaults and fillForm call it.
	 */
	final void setTimeText(String date, String week, String time) {
		TextView dateView = (TextView) timeLayout.findViewById(R.id.tv_first);
		TextView weekView = (TextView) timeLayout.findViewById(R.id.tv_second);
		TextView timeView = (TextView) timeLayout.findViewById(R.id.tv_third);
		dateView.setText(date);
		weekView.setText(week);
		timeView.setText(time);
		cycleCheck.setVisibility(View.VISIBLE);		//设置循环活动可见
	}
	
	/**
	 * Checks run in order and only the first failure is shown: place (venue id or address),
	 * organizer name, phone, phone length, date, then both fees. On success the submit button is
	 * disabled so repeated taps don't send the event twice while the request is out.
	 */
	private void submitIfValid() {
		if(eventBean != null)
		{
			if(isEmpty(eventBean.ivenuesid) 
					&& isEmpty(eventBean.saddress))
			{
				showToast("请选择活动场馆或者活动地址", Toast.LENGTH_SHORT);
			}else if(isEmpty(managerNameEdit.getText().toString()))
			{
				showToast("请填写组织者名称", Toast.LENGTH_SHORT);
			}else if(isEmpty(managerPhoneEdit.getText().toString()))
			{
				showToast("请填写组织者电话", Toast.LENGTH_SHORT);
			}else if(managerPhoneEdit.getText().toString().trim().length() < 11)
			{
				showToast("电话号码错误", Toast.LENGTH_SHORT);
			}else if(isEmpty(eventBean.deventsdate))
			{
				showToast("请选择活动时间", Toast.LENGTH_SHORT);
			}else if(isEmpty(feeEdit.getText().toString())
					|| isEmpty(womanFeeEdit.getText().toString()))
			{
				showToast("请填写活动费用", Toast.LENGTH_SHORT);
			}else
			{
				submitButton.setEnabled(false);
				submitEvent();	//提交
			}
		}
	}
	
	/**********************************创建/编辑活动**********************************/
	
	private void submitEvent() {
		// The reply to the eventssubmit request goes to EventCreateResponseHandler.
		EventCreateResponseHandler handler = new EventCreateResponseHandler(this);
		
		UserSession session = UserSession.getInstance(getApplicationContext());
		String iuserid = session.getUserId();
		String tokenKey = session.getTokenKey();
		
		getReqMap();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenKey);
		// buildEventJson reads the form as it stands at send time.
		reqMap.put("data", buildEventJson());
		
		// ieventsid is added only when the intent supplied an event id, so a request from a fresh
		// create carries no id.
		if(eventId != null 
				&& !"".equals(eventId))
		{
			reqMap.put("ieventsid", eventId);
		}
		
		HttpHelper.sendRequest("eventssubmit", handler, reqMap);
	}
	
	final void showCreatedDialog() {
		// The confirm button offers a service call through ServicePhoneListener, and
		// PopupDismissListener runs whenever the dialog closes.
		this.confirmDialog = new EventInfoPopup(this);
		confirmDialog.setTitle("提示");
		confirmDialog.setContent("活动已创建成功，需经过星跃审核后方可发布，请耐心等待，如有疑问，" +
				"请咨询星跃客服。");
		confirmDialog.setConfirmText("咨询客服");
		confirmDialog.setCancelText("我知道了");
		confirmDialog.setConfirmListener(new ServicePhoneListener(this));
		confirmDialog.setOnDismissListener(new PopupDismissListener(this));
		confirmDialog.show();
	}
	
	private String buildEventJson()
	{
		// Copies every form value into eventBean, then serializes the whole bean with fastjson, so
		// the address, venue id and times set earlier travel with the form fields. The ball flag
		// is "1" exactly when the single radio is checked, the reverse of how fillForm reads
		// bselfball.
		eventBean.setData(
				coachLabelEdit.getText().toString(),		//ssite
				managerNameEdit.getText().toString(),
				managerPhoneEdit.getText().toString(),
				cycleCheck.isChecked() ? "1" : "0",		//cycle
				stopJoinEdit.getText().toString(),		//ilastjoinhours
				feeEdit.getText().toString().toString(),			//mfeeman
				womanFeeEdit.getText().toString(),			//mfeewoman
				
				inviteCountEdit.getText().toString(),			//iinviteqty
				joinCountEdit.getText().toString(),	//imaxqty
				collectLevelTags(),		//slowlevel
				collectTypeTags(),		//smethod
				
				"",				//stitle
				ballTypeGroup.getCheckedRadioButtonId() == R.id.rb_single_event_type_create ? "1" : "0",
				
				ballTypeEdit.getText().toString()	//selfball=1,带球类型或品牌
				);
		return JSONObject.toJSONString(eventBean);
	}
	
	private String collectLevelTags() {
		// Joins the labels of checked boxes in a fixed order with commas and drops the trailing
		// comma. For example, beginner plus expert gives two labels joined by one comma. With none
		// checked it returns null rather than an empty string.
		StringBuffer sb = new StringBuffer();
		if(noLevelCheck.isChecked()) sb.append("不限,");
		if(beginnerCheck.isChecked()) sb.append("菜鸟,");
		if(expertCheck.isChecked()) sb.append("高手,");
		if(coachLevelCheck.isChecked()) sb.append("教练,");
		if(confrontationCheck.isChecked()) sb.append("对抗,");
		if(competitionCheck.isChecked()) sb.append("比赛,");
		
		String str = sb.toString(); 
		return str.length() > 0 ? str.substring(0, str.length() - 1) : null;
	}
	
	private String collectTypeTags()
	{
		// Same joining rule as collectLevelTags, for the method boxes, so setTypeChecks can read
		// the result back.
		StringBuffer sb = new StringBuffer();
		if(noTypeCheck.isChecked()) sb.append("不限,");
		if(singlesCheck.isChecked()) sb.append("单打,");
		if(menDoublesCheck.isChecked()) sb.append("男双,");
		if(mixedDoublesCheck.isChecked()) sb.append("混双,");
		if(sparringCheck.isChecked()) sb.append("陪练,");
		if(coachTypeCheck.isChecked()) sb.append("教练,");
		
		String str = sb.toString(); 
		return str.length() > 0 ? str.substring(0, str.length() - 1) : null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Only request code 10 with RESULT_OK and no chargeType extra is treated as a venue pick.
		// super is called only when the intent is non-null.
		if(intent != null)
		{
			Bundle bundle = intent.getExtras();
			if(resultCode == Activity.RESULT_OK)
			{
				if(requestCode == 10)
				{
					if(bundle != null && bundle.getString("chargeType") == null)
					{
						handleVenueResult(intent);
					}
				}
			}
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	private void handleVenueResult(Intent data) {
		Bundle selcBundle = data.getExtras();
		// A non-empty SelVenceId sets the venue and replaces the address with the venue's
		// location, which may be null. The venue name view falls back to empty text. An empty id
		// leaves the form unchanged.
		if(selcBundle != null && selcBundle.getString("SelVenceId") != null
				&& !"".equals(selcBundle.getString("SelVenceId")))
		{
			eventBean.ivenuesid = selcBundle.getString("SelVenceId");
			
			if(eventBean.ivenuesid != null)
			{
				String venueName = selcBundle.getString("SelVenceName");
				eventBean.saddress = selcBundle.getString("SelVenceLocation");
				
				venueText.setText(venueName == null ? "" : venueName);
				locationText.setText(eventBean.saddress != null ? eventBean.saddress : "");
			}
		}
	}
	
	private boolean isEmpty(String str)
	{
		// Only null and the empty string count as empty; whitespace-only text does not.
		return str == null || "".equals(str);
	}

	private String orDefault(String s, String def) {
		// Returns def for a null or empty s, otherwise s itself.
		return s == null || "".equals(s) ? def : s;
	}
	
	

}
