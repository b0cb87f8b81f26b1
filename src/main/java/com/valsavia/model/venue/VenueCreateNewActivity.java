/*
 * Runs a form for creating a venue, where name, region and phone are required and address and
 * contact are optional. The submit button builds a JSON body and sends it with
 * HttpHelper.registerVenue, using the session's user id and token, with VenueCreateCallback
 * handling the reply. The location row opens SelectCityListActivity with cityRequestCode; the
 * chosen city's name and id are then read from the shared preference store. onCreate finds the
 * views first, then sets up the toolbar and the click listeners that use them.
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
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.StatisticsActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

public class VenueCreateNewActivity extends StatisticsActivity implements View.OnClickListener {

	private CustomActionBar2 actionBar;
	private EditText nameEdit;
	private EditText addressEdit;
	private EditText contactEdit;
	private EditText phoneEdit;

	private TextView submitText;
	private RelativeLayout locationLayout;
	private TextView locationText;
	private String regionId;

	/**
	 * A final int field set from a literal is a constant expression in Java, which is why it can
	 * serve as a case label in onActivityResult.
	 */
	public final int cityRequestCode = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_create);
		initViews();
		initToolbar();
		initListeners();
	}

	private void initViews() {
		actionBar = (CustomActionBar2) findViewById(R.id.topbar);

		nameEdit = (EditText) findViewById(R.id.edt_name_venue_create);
		locationLayout = (RelativeLayout) findViewById(R.id.rl_location_venue_create);
		locationText = (TextView) findViewById(R.id.tv_location_venue_create);
		addressEdit = (EditText) findViewById(R.id.edt_address_venue_create);
		contactEdit = (EditText) findViewById(R.id.edt_contact_venue_create);
		phoneEdit = (EditText) findViewById(R.id.edt_phone_venue_create);
		submitText = (TextView) findViewById(R.id.tv_submit_venue_create);
	}

	private void initToolbar() {
		actionBar.setTitleName("创建球馆");
		// Toolbar slots 1 and 2 are hidden and the right-hand buttons turned off; slot 0 is the
		// back arrow handled by VenueCreateCloseListener.
		actionBar.setButtonWithVisibility(1, R.drawable.img_add, View.GONE, null);
		actionBar.setButtonWithVisibility(2, R.drawable.img_top_search2, View.GONE, null);
		actionBar.setButton(0, R.drawable.bg_status_left_goback, new VenueCreateCloseListener(this));
		actionBar.setRightButtonsShown(false);
	}

	/**
	 * @Title: initListeners
	 * @Description: 设置页面监听器
	 */
	private void initListeners() {
		locationLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Repeated clicks on the same view id are dropped, so a double tap does not submit twice.
		if (ClickThrottle.isRepeatClick(v.getId()))
			return;
		switch (v.getId()) {
		case R.id.rl_location_venue_create:
			startActivityForResult(new Intent(this, SelectCityListActivity.class), cityRequestCode);
			break;
		case R.id.tv_submit_venue_create:
			String json = buildCreateJson();
			if (json != null) {
				submitCreate(json);
			}
			break;
		}
	}

	/**
	 * Checks the required fields in order (name, region, phone) and returns null with one toast at
	 * the first blank one. Address and contact are added only when not blank, so a blank field
	 * sends no key at all rather than "": a contact of "  " is left out of the JSON. Values are
	 * stored untrimmed.
	 */
	protected String buildCreateJson() {
		String jsonString = null;
		JSONObject obj = new JSONObject();
		String name = nameEdit.getText().toString();
		if (name != null && name.trim().length() > 0) {
			obj.put("svenuesname", name);
		} else {
			showToast("请输入场馆名称！", Toast.LENGTH_SHORT);
			return null;
		}

		if (regionId != null && regionId.trim().length() > 0) {
			obj.put("iregionalid", regionId);
		} else {
			showToast("请选择地区", Toast.LENGTH_SHORT);
			return null;
		}

		String phone = phoneEdit.getText().toString();
		if (phone != null && phone.trim().length() > 0) {
			obj.put("stelephone", phone);
		} else {
			showToast("请输入场馆电话！", Toast.LENGTH_SHORT);
			return null;
		}

		String address = addressEdit.getText().toString();
		if (address != null && address.trim().length() > 0) {
			obj.put("saddress", address);
		}
		String contact = contactEdit.getText().toString();
		if (contact != null && contact.trim().length() > 0) {
			obj.put("scontacts", contact);
		}

		jsonString = obj.toString();
		return jsonString;
	}

	protected void submitCreate(String json) {
		VenueCreateCallback requestListener = new VenueCreateCallback(this);
		UserSession userSession = UserSession.getInstance(getApplicationContext());
		String userId = userSession.getUserId();
		String tokenKey = userSession.getTokenKey();
		HttpHelper.registerVenue(requestListener, userId, tokenKey, json, null);
	}

	/**
	 * @Title: onActivityResult
	 * @Description: 场馆选择城市之后的回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads the preferences whatever resultCode the picker returned, so backing out still
		// refreshes the label and regionId from whatever is stored; the defaults "请选择" and "" keep
		// the region check failing. If reading throws, both stay as they were.
		switch (requestCode) {
		case cityRequestCode:
			try {
				locationText.setText(mApplication.getPreferenceStore().getString("selectedCityName", "请选择"));
				regionId = mApplication.getPreferenceStore().getString("selectedCityId", "");
			} catch (Exception e) {
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
}
