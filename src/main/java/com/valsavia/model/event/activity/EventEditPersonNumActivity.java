/*
 * Confirms joining a club event. onCreate must run loadEventDetail first, because fillData and
 * submitJoin read the cached EventDetailResult. fillData shows the club and event names with the
 * signed-up count and puts 1 in the count field that matches the user's sex. The plus and minus
 * buttons and a text watcher are bound to each count field. submitJoin sends both counts as a
 * one-element JSON array to "clubeventsjoinsubmit". Any result returned from a child activity is
 * passed on to this activity's caller, and this activity then finishes.
 */
package com.valsavia.model.event.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.util.PreferenceStore;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

public class EventEditPersonNumActivity extends BaseActivity {
	private CustomActionBar topBar;
	private TextView eventNameView;
	private TextView ballWillNameView;

	private EditText manNumEdit;
	private ImageButton manAddBtn1;
	private ImageButton manAddBtn2;

	private EditText womanNumEdit;
	private ImageButton womanAddBtn1;
	private ImageButton womanAddBtn2;

	Button joinBtn;
	private EventDetailResult eventDetail;
	/**
	 * Set by fillData to the places left: the maximum minus those already joined, or 999999 when
	 * there is no limit.
	 */
	private int remainingSlots;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_join_layout);
		loadEventDetail();
		bindViews();
		fillData();
		setupListeners();
	}

	private void loadEventDetail() {
		// Reads the "EventDetail" key from the "valsavia_data" preference store. If nothing is
		// stored, "{}" parses to an object whose fields are all unset.
		String eventDetailJson = new PreferenceStore(getApplicationContext(),
				"valsavia_data").getString(
				"EventDetail", "{}");
		eventDetail = JSON.parseObject(eventDetailJson, EventDetailResult.class);
	}

	private void bindViews() {
		topBar = (CustomActionBar) findViewById(R.id.topBar);
		eventNameView = (TextView) findViewById(R.id.event_name_textview);
		ballWillNameView = (TextView) findViewById(R.id.ballwillname_textview);
		manAddBtn1 = (ImageButton) findViewById(R.id.manBtn1);
		manAddBtn2 = (ImageButton) findViewById(R.id.manBtn2);

		womanAddBtn1 = (ImageButton) findViewById(R.id.womanBtn1);
		womanAddBtn2 = (ImageButton) findViewById(R.id.womanBtn2);
		manNumEdit = (EditText) findViewById(R.id.edt_manNum);

		womanNumEdit = (EditText) findViewById(R.id.edt_womanNum);
		joinBtn = (Button) findViewById(R.id.joinBtn);
	}

	private void fillData() {
		// imaxpersonqty must be a numeric string, or parseInt throws. For example, max "20" with
		// ijoinpersonqty "12" gives remainingSlots 8 and the label "已报名 (12/20)".
		int max = Integer.parseInt(eventDetail.imaxpersonqty);
		ballWillNameView.setText(eventDetail.sclubeventsname);
		// "男" prefills the man count with 1. Any other sex value prefills the woman count instead.
		if (eventDetail.mysex.equals("男")) {
			manNumEdit.setText("1");
		} else {
			womanNumEdit.setText("1");
		}
		// A maximum of zero or less means the event has no limit.
		if (max > 0) {
			remainingSlots = max
					- Integer.parseInt(eventDetail.ijoinpersonqty);
			eventNameView.setText(eventDetail.sclubname + "     已报名 ("
					+ eventDetail.ijoinpersonqty + "/" + eventDetail.imaxpersonqty + ")");
		} else {
			// no upper limit on participants
			remainingSlots = 999999;
			eventNameView.setText(eventDetail.sclubname + "     已报名 ("
					+ eventDetail.ijoinpersonqty + "/ 不限" + ")");
		}
	}

	private void setupListeners() {
		topBar.setTitleName("参与确认");
		topBar.setLeftIcon(0, R.drawable.bg_status_left_goback,
				new EventEditPersonNumCloseListener(this));
		topBar.setRightText("", View.GONE, null);
		topBar.setRightIcon(R.drawable.img_right_dot, View.GONE, null);

		bindStepper(manAddBtn1, manAddBtn2, manNumEdit);
		bindStepper(womanAddBtn1, womanAddBtn2, womanNumEdit);

		joinBtn.setOnClickListener(new EventEditPersonNumSubmitListener(this));
	}

	protected void submitJoin() {
		// The button is disabled before the request is built, so a second tap cannot send a
		// duplicate join.
		joinBtn.setEnabled(false);
		EventEditPersonNumCallback callback = new EventEditPersonNumCallback(
				this);

		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String token = session.getToken();

		int man = eventDetail.mysex.equals("男") ? 1 : 0;

		int woman = eventDetail.mysex.equals("女") ? 1 : 0;

		// isaddperson is sent as "1" only when the event status is exactly "已报名". For a null or
		// any other status the parameter is left out.
		String addOne = (eventDetail.eventstatus == null || !eventDetail.eventstatus
				.equals("已报名")) ? null : "1";

		getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", token);
		reqMap.put("iclubid", eventDetail.iclubid);
		// The balance flags are both "0". payType and couponCode are null, so the paytype and
		// scouponsno keys are not written.
		reqMap.put(
				"data",
				buildJoinData(eventDetail.ieventsid, userId, String.valueOf(man),
						String.valueOf(woman), null, "0", "0", null));
		if (addOne != null) {
			reqMap.put("isaddperson", addOne);
		}
		HttpHelper.sendRequest("clubeventsjoinsubmit", callback, reqMap);
	}

	/**
	 * Builds a JSON array with one object. The imanqty and iwomanqty values are taken as the raw
	 * text currently in the two count fields.
	 */
	private String buildJoinData(String eventId, String customerId, String man,
			String woman, String payType, String userbalance,
			String clubbalance, String couponCode) {
		JSONArray array = new JSONArray();
		JSONObject object = new JSONObject();
		object.put("iclubeventsid", eventId);
		object.put("ijoincustomerid", customerId);
		object.put("imanqty", manNumEdit.getText().toString());
		object.put("iwomanqty", womanNumEdit.getText().toString());
		if (payType != null)
			object.put("paytype", payType);
		object.put("ispaybyyuqiubalance", userbalance);
		object.put("ispaybyclubbalance", clubbalance);
		if (couponCode != null)
			object.put("scouponsno", couponCode);

		array.add(object);
		return array.toString();
	}

	/**
	 * The decrement button, the increment button and the text watcher all act on the same count
	 * field.
	 */
	private void bindStepper(ImageButton dec, ImageButton inc, EditText num) {
		dec.setOnClickListener(new EventPersonNumDecrementListener(this, num));
		inc.setOnClickListener(new EventPersonNumIncrementListener(this, num));
		num.addTextChangedListener(new EventPersonNumTextWatcher(this, num));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whatever result code and data the child returns become this activity's result, and the
		// activity then closes.
		setResult(resultCode, data);
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}

}
