/*
 * Shows a business-cooperation screen with two contact rows: one composes an email about venue
 * cooperation, and the other dials the service number from string resources. onCreate sets the
 * layout, finds the action bar and both rows, configures the bar, and makes this activity the
 * click listener for both rows.
 */
package com.valsavia.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsavia.common.CommonUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

public class UserCooperationActivity extends BaseActivity implements View.OnClickListener {

	private TextView venueCooperationText;
	private TextView phoneCallText;
	private CustomActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_cooperation);
		initViews();
		initData();
	}

	private void initViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_user_cooperation);
		venueCooperationText = (TextView) findViewById(R.id.tv_venue_coperation);
		phoneCallText = (TextView) findViewById(R.id.tv_phone_call);
	}

	private void initData() {
		actionBar.setTitleName("商务合作");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new CooperationBackClickListener(this));
		// The right button gets View.GONE and no listener, so its label never shows and the bar
		// only offers the back button.
		actionBar.setRightButton("创建球会", View.GONE, null);
		venueCooperationText.setOnClickListener(this);
		phoneCallText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_venue_coperation:
			// The recipient, subject and body are fixed literals, and CommonUtils.sendEmail
			// receives them with this activity as the context.
			CommonUtils.sendEmail(this, "business@mail.example", "场馆合作咨询",
					"示例场馆合作咨询");
			break;
		case R.id.tv_phone_call:
			// The number comes from a string resource rather than a literal, so it can be changed
			// without touching this code.
			CommonUtils.dialPhone(this, getResources().getString(R.string.valsavia_service_phone));
			break;

		default:
			break;
		}
	}

}
