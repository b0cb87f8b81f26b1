/*
 * Lets the user pick start and end dates and send a "clubzeventscancel" request for one event.
 * Clicking either date text opens a CalendarDialog whose date listener is handed that text. The
 * submit button goes to PauseEventSubmitListener, and submitCancel sends whatever dates it is
 * given.
 */
package com.valsavia.model.event.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valsavia.account.UserSession;
import com.valsavia.beans.EventBean;
import com.valsavia.common.HttpHelper;
import com.valsavia.widget.CalendarDialog;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

public class PauseEventActivity extends BaseActivity implements View.OnClickListener {
    private CustomActionBar topBar;
    /**
     * Both come from the iclubId and zeventId extras; only eventId is sent, as iclubzeventsid.
     */
    private String clubId, eventId;
    TextView startText, endText;
    private Button submitButton;
    /**
     * Read from the bean extra as a serialized EventBean, and null when absent.
     */
    EventBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pause_event_layout);
        readArguments();
        bindViews();
        setupViews();
    }

    private void readArguments() {
        if (getIntent().getExtras() != null) {
            Bundle args = getIntent().getExtras();
            clubId = args.getString("iclubId");
            eventId = args.getString("zeventId");
            bean = (EventBean) args.getSerializable("bean");
        }
    }

    private void bindViews() {
        topBar = (CustomActionBar) findViewById(R.id.topBar);
        startText = (TextView) findViewById(R.id.startTextView);
        endText = (TextView) findViewById(R.id.endTextView);
        submitButton = (Button) findViewById(R.id.submitBtn);
    }

    private void setupViews() {
        setupActionBar();
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        submitButton.setOnClickListener(new PauseEventSubmitListener(this));
    }

    protected void submitCancel(String beginDate, String endDate) {
        PauseEventCallback callback = new PauseEventCallback(this);
        UserSession session = UserSession.getInstance(getApplicationContext());
        String userId = session.getUserId();
        String token = session.getToken();
        getReqMap();
        reqMap.put("iuserid", userId);
        reqMap.put("tokenkey", token);
        reqMap.put("iclubzeventsid", eventId);
        // A null or empty date is left out of the map rather than sent empty, so either bound can
        // be omitted.
        if (beginDate != null && beginDate.length() > 0) {
            reqMap.put("begindate", beginDate);
        }
        if (endDate != null && endDate.length() > 0) {
            reqMap.put("enddate", endDate);
        }
        HttpHelper.sendRequest("clubzeventscancel", callback, reqMap);
    }

    private void showTimePicker(TextView targetText) {
        // The dialog is built on AppContext.currentActivity rather than on this activity, and its
        // listener is handed the clicked text view.
        CalendarDialog dialog = new CalendarDialog(AppContext.currentActivity, R.style.selectorDialog);
        dialog.setDateListener(new PauseEventDateListener(this, targetText));
        dialog.show();
    }

    private void setupActionBar() {
        topBar.setLeftButton(0, R.drawable.bg_status_left_goback, new PauseEventCancelListener(this));
        topBar.setTitleName("暂停活动");
        topBar.setRightText("", 8, null);
        topBar.setRightIcon(0, 8, null);
    }

    @Override
    public void onClick(View v) {
        // Repeat clicks on the same view id, as ClickThrottle reports them, are dropped before any
        // dialog is built.
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        // The cast holds because this listener is attached only to startText and endText.
        showTimePicker((TextView) v);
    }
}
