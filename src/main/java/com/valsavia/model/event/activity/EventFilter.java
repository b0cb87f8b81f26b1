/*
 * Collects settings for an event search: a keyword box, a date kept as a day offset from today,
 * and a position. The starting position comes from the intent's address, lat and lng extras, or
 * from AppContext when there are none. Picking a place through request code 1 overwrites latitude,
 * longitude and address.
 */
package com.valsavia.model.event.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.common.Navigator;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.popup.TimeFilterPopup;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 活动筛选
 */
public class EventFilter extends BaseActivity {
    /**
     * Read from preferences in onCreate after the views are bound, and empty when no
     * selectedCityId is stored; it is passed on when the address search opens.
     */
    String cityId;
    private String address;
    String latitude, longitude;
    private RelativeLayout dataLayout;
    private CustomActionBar topBar;
    EditText keywordEdit;
    TextView dateText;
    /**
     * Days from today. It stays 0 until changed, and the shown date is first built for offset 0.
     */
    int dayOffset;
    private TextView eventText;
    TimeFilterPopup dateSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_filter);
        readArguments();
        bindViews();
        cityId = mApplication.getPreferenceStore().getString("selectedCityId", "");
        setupViews();
    }

    private void readArguments() {
        Bundle arguments = getIntent().getExtras();
        // Without extras, the city code and coordinates from AppContext are used; the numbers
        // become strings by concatenation with an empty string.
        if (arguments != null) {
            address = arguments.getString("address");
            latitude = arguments.getString("lat");
            longitude = arguments.getString("lng");
        } else {
            address = AppContext.getCityCode();
            latitude = AppContext.getLatitude() + "";
            longitude = AppContext.getLongitude() + "";
        }
    }

    private void bindViews() {
        topBar = (CustomActionBar) findViewById(R.id.topbar);
        dataLayout = (RelativeLayout) findViewById(R.id.rl_data);
        dateText = (TextView) findViewById(R.id.tv_data);
        keywordEdit = (EditText) findViewById(R.id.et);
        eventText = (TextView) findViewById(R.id.tv_event);
    }

    private void setupViews() {
        topBar.setLeftButton(0, R.drawable.bg_status_left_goback, new EventFilterCloseListener(this));
        topBar.setTitleName("筛选活动");
        topBar.setRightText("", 8, null);
        topBar.setRightIcon(0, 8, null);

        eventText.setOnClickListener(new EventFilterSearchListener(this));
        // 更改位置: the picked address replaces the position the search is sent with.
        findViewById(R.id.rl_location).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                // The from and to dates are the same day, formatted for dayOffset. The pick
                // returns through onActivityResult with request code 1.
                Navigator.openEventsAddress(EventFilter.this, formatRequestDate(dayOffset), formatRequestDate(dayOffset),
                        latitude, longitude, cityId, 1);
            }
        });
        dataLayout.setOnClickListener(new EventFilterConfirmListener(this));
        dateText.setText(formatDisplayDate(0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Only result code 1 with data is accepted, matching the keys and code that
        // AddressItemClickListener sets; igisx goes to latitude and igisy to longitude.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            latitude = data.getStringExtra("igisx");
            longitude = data.getStringExtra("igisy");
            address = data.getStringExtra("location");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds month and day, two spaces, then the short weekday name in the default locale.
     * Calendar.add carries over month and year ends, so offset 1 on a month's last day shows the
     * next month's first day.
     */
    public String formatDisplayDate(int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, dayOffset);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale.getDefault());
        String am = sdf.format(c.getTime());
        sdf = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        return sdf.format(c.getTime()) + "  " + am;
    }

    /**
     * Returns the date dayOffset days from today as yyyy-MM-dd in the default locale.
     */
    public String formatRequestDate(int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, dayOffset);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateFormat.format(c.getTime());
        String date = dateFormat.format(c.getTime());
        return date;
    }


    /**
     * Builds a new popup on every call, so dateSelector always refers to the latest one.
     */
    public void showDateSelector() {
        dateSelector = new TimeFilterPopup(this);
        dateSelector.setConfirmListener(new EventFilterTimeListener(this));
        dateSelector.show();
    }
}
