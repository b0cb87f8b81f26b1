/*
 * Screen shown after a successful event sign-up. It reads the cached event detail from the
 * "valsavia_data" preferences and shows the organizer's name and phone. The phone is tappable
 * through OrganizerPhoneListener. Sharing builds a title, a text naming the organizer, the logo
 * image and a share page URL carrying ieventsid, and passes them to SharePopup with the event
 * number as heading. Back and the home button both navigate home.
 */
package com.valsavia.model.event;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.app.util.PreferenceStore;
import com.valsavia.common.Navigator;
import com.valsavia.model.event.result.EventDetailNewResult;
import com.valsavia.widget.SharePopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.StatisticsActivity;

import java.util.HashMap;

public class EventSuccessActivity extends StatisticsActivity implements View.OnClickListener {
	
	private TextView organizerView;
	private TextView organizerPhoneView;
	private TextView shareView;
	private TextView goHomeView;
	EventDetailNewResult eventDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_success);
		loadEventDetail();
		bindViews();
		setListeners();
	}
	
	private void loadEventDetail() {
		PreferenceStore store = new PreferenceStore(this, "valsavia_data");
		// The "{}" default yields an empty object rather than null, so shareEvent's null check is
		// hit only when the stored text parses to null.
		eventDetail = JSONObject.parseObject(store.getString("EventDetail", "{}"), EventDetailNewResult.class);
	}
	
	private void bindViews() {
		organizerView = (TextView) findViewById(R.id.tv_orgnaizer_name_event_success);
		organizerPhoneView = (TextView) findViewById(R.id.tv_orgnaizer_phone_event_success);
		shareView = (TextView) findViewById(R.id.tv_share_event_success);
		goHomeView = (TextView) findViewById(R.id.tv_go_home_event_success);
	}
	
	private void setListeners() {
		organizerView.setText(eventDetail.sorganizer);
		organizerPhoneView.setText(eventDetail.sorgmobile);
		organizerPhoneView.setOnClickListener(new OrganizerPhoneListener(this));
		shareView.setOnClickListener(this);
		goHomeView.setOnClickListener(this);
	}
	
	protected void shareEvent() {
		if(eventDetail == null) {
			showToast("网络异常，请稍后再试", Toast.LENGTH_SHORT);
			return;
		}
		
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("title", "17动");
		// A null organizer is formatted as the text "null".
		String text =String.format("%s的羽毛球场地已订好，就缺你了，来吧，去打球！报名补贴多。", eventDetail.sorganizer);
		args.put("text", text);
		String imageurl = eventDetail.slogofile;
		args.put("imageurl", imageurl);
		String url = "http://www.share.example/h5/SuccessShare.html?ieventsid=" + eventDetail.ieventsid;
		args.put("url", url);
		new SharePopup(this, String.format("活动编号%s", eventDetail.seventsno), args, 2).show();
	}
	
	@Override
	public void onBackPressed() {
		// Navigates home first; the default back handling then finishes this screen as well.
		Navigator.goHome((Context) this);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tv_share_event_success:
			shareEvent();
			break;
		case R.id.tv_go_home_event_success:
			Navigator.goHome((Context) this);
			break;
		}
	}
}
