/*
 * Collects a venue's name, phone, region and detailed address from a form, checks them, and sends
 * them as JSON through HttpHelper.registerVenue together with the session's user id and token.
 * Tapping the location row opens SelectCityListActivity with request code 1034. When that screen
 * returns RESULT_OK, onActivityResult reads the chosen city back from the shared preference store,
 * not from the result intent. Tapping submit builds the JSON and sends it only when every check
 * passes. onCreate must run initViews before initListeners, because the listeners are set on views
 * found there.
 */
package com.valsavia.model.venue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.other.SelectCityListActivity;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BackClickListener;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

public class AddVenceActivity extends BaseActivity implements View.OnClickListener {

	EditText nameEdit;
	private EditText detailAddressEdit;
	private EditText phoneEdit;

	private CustomActionBar actionBar;
	private TextView submitText;
	private RelativeLayout locationLayout;
	private TextView locationText;

	/**
	 * Set only in onActivityResult from the "selectedCityId" preference; it stays null until a
	 * city is picked, so buildVenueJson rejects the form until then.
	 */
	private String regionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_vence_layout);

		initViews();
		initListeners();
	}

	private void initViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topBar);

		nameEdit = (EditText) findViewById(R.id.name_edit);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		detailAddressEdit = (EditText) findViewById(R.id.detail_address_edit);

		locationLayout = (RelativeLayout) findViewById(R.id.rl_location_venue_create);
		locationText = (TextView) findViewById(R.id.tv_location_venue_create);
		submitText = (TextView) findViewById(R.id.tv_submit_venue_create);
	}

	private void initListeners() {

		actionBar.setTitleName("添加场馆");
		actionBar.setImageButton(0, R.drawable.bg_status_left_goback, new BackClickListener(this));
		// Passing an empty label with View.GONE hides the action bar's right-hand text button.
		actionBar.setTextButton("", View.GONE, null);

		locationLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);
	}
	


	/**
	 * The server reply goes to AddVenueResultCallback, which is given this activity; the user id
	 * and token come from the shared UserSession at send time.
	 */
	private void submitVenue(String json) {
		AddVenueResultCallback requestListener = new AddVenueResultCallback(this);
		UserSession userSession = UserSession.getInstance(getApplicationContext());
		String userId = userSession.getUserId();
		String tokenKey = userSession.getTokenKey();

		HttpHelper.registerVenue(requestListener, userId, tokenKey, json, null);
	}

	/**
	 * Checks fields in a fixed order (name, phone, region, detailed address) and stops at the
	 * first blank one, so only one toast appears per tap. Blank means empty or whitespace only: a
	 * name of "  " trims to length 0, shows the name toast and returns null. Accepted values are
	 * stored untrimmed.
	 */
	protected String buildVenueJson() {
		String jsonString = null;
		JSONObject obj = new JSONObject();
		String name = nameEdit.getText().toString();
		if (name != null && name.trim().length() > 0) {
			obj.put("svenuesname", name);
		} else {
			showToast("请输入场馆名称！", Toast.LENGTH_SHORT);
			return null;
		}

		String phone = phoneEdit.getText().toString();
		if (phone != null && phone.trim().length() > 0) {
			obj.put("stelephone", phone);
		} else {
			showToast("请输入场馆电话！", Toast.LENGTH_SHORT);
			return null;
		}

		if (regionId != null && regionId.trim().length() > 0) {
			obj.put("iregionalid", regionId);
		} else {
			showToast("请选择地区", Toast.LENGTH_SHORT);
			return null;
		}
		
		String detailAddress = detailAddressEdit.getText().toString();
		if (detailAddress != null && detailAddress.trim().length() > 0) {
			obj.put("saddress", detailAddress);
		} else {
			showToast("请输入详细地址！", Toast.LENGTH_SHORT);
			return null;
		}
		jsonString = obj.toString();
		return jsonString;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1034:
			if (resultCode == RESULT_OK) {
				// Case 1034 must match the request code used in onClick; the label falls back to
				// "请选择" and regionId to "" when nothing was stored, and "" still fails the region
				// check.
				locationText.setText(mApplication.getPreferenceStore().getString("selectedCityName", "请选择"));
				regionId = mApplication.getPreferenceStore().getString("selectedCityId", "");
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Repeated clicks on the same view id are dropped here, so a quick double tap on submit
		// does not send two registrations.
		if (ClickThrottle.isRepeatClick(v.getId()))
			return;
		switch (v.getId()) {
		case R.id.rl_location_venue_create:
			startActivityForResult(new Intent(this, SelectCityListActivity.class), 1034);
			break;
		case R.id.tv_submit_venue_create:
			String json = buildVenueJson();
			if (json != null) {
				submitVenue(json);
			}
			break;
		}
	}

}
