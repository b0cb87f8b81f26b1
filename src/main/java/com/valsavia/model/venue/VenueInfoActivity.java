/*
 * Shows one venue's details, passed in through the launching intent. onCreate binds four text
 * views and a close image, then reads a serialized VenueDetailsBean stored under the "VenueInfo"
 * key and fills each text. A null or empty field gets a fixed placeholder. A missing bean shows a
 * toast and closes the screen.
 */
package com.valsavia.model.venue;

import android.widget.Toast;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.model.venue.result.VenueDetailsBean;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

public class VenueInfoActivity extends BaseActivity {

	private TextView businfoText;
	private TextView businessText;
	private TextView materialText;
	private TextView remarkText;
	private ImageView closeButton;
	private VenueDetailsBean venueDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_activity_venue_info);

		bindViews();
		loadVenueInfo();
	}

	/**
	 * Must run before loadVenueInfo, because fillViews writes through these fields.
	 */
	private void bindViews() {
		closeButton = (ImageView) findViewById(R.id.imgv_close_venue_info);
		businfoText = (TextView) findViewById(R.id.tv_businfo_venue_info);
		businessText = (TextView) findViewById(R.id.tv_business_venue_info);
		materialText = (TextView) findViewById(R.id.tv_material_venue_info);
		remarkText = (TextView) findViewById(R.id.tv_describe_venue_info);
	}

	private void loadVenueInfo() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			return;
		}

		// A missing key yields null and takes the toast-and-finish branch below.
		venueDetails = (VenueDetailsBean) extras.getSerializable("VenueInfo");
		if (venueDetails != null) {
			fillViews();
		} else {
			showToast("暂无场馆详情", Toast.LENGTH_SHORT);
			finish();
		}
	}

	private void fillViews() {
		businfoText.setText(valueOrDefault(venueDetails.businfo, "暂无"));
		businessText.setText(valueOrDefault(venueDetails.business, "暂无"));
		materialText.setText(valueOrDefault(venueDetails.meta, "暂无"));
		remarkText.setText(valueOrDefault(venueDetails.remark, "暂无"));
		// The close listener is set only here, so it exists only once details are shown.
		closeButton.setOnClickListener(new VenueInfoCloseListener(this));
	}

	/**
	 * Treats null and "" alike, so either shows the placeholder, while a single space is kept as
	 * it is.
	 */
	private String valueOrDefault(String value, String defaultValue) {
		if (value == null || "".equals(value)) {
			return defaultValue;
		}
		return value;
	}

}
