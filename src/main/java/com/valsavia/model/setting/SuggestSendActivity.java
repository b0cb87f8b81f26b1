/*
 * Runs the feedback screen: a text box limited to 500 characters, prefilled from an "errorInfo"
 * intent extra when one is given. Submitting non-blank text sends it with the session's user id
 * and token to the "feedback" endpoint through HttpHelper. FeedbackCallback shows a toast and
 * closes the screen on success.
 */
package com.valsavia.model.setting;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valsavia.account.UserSession;
import com.valsavia.common.HttpHelper;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;
import com.valsavia.yiqidong.server.util.ClickThrottle;

public class SuggestSendActivity extends BaseActivity
		implements
			View.OnClickListener {

	private EditText feedbackEdit;
	private Button submitButton;
	private CustomActionBar actionBar;
	/**
	 * Null when the intent has no extras or no "errorInfo" entry.
	 */
	private String errorInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_suggest);
		// Extras are read and views found before setupInput, which uses both.
		readIntentExtras();
		initActionBar();
		initViews();
		setupInput();
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			errorInfo = extras.getString("errorInfo");
		}
	}

	private void initActionBar() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_setting_suggest);
		actionBar.setTitleName("意见反馈");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new SuggestBackListener(this));
		actionBar.setRightText("", View.GONE, null);
	}

	private void initViews() {
		feedbackEdit = (EditText) findViewById(R.id.edt_suggest_setting);
		submitButton = (Button) findViewById(R.id.btn_submit_setting);
	}

	private void setupInput() {
		feedbackEdit
				.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
		submitButton.setOnClickListener(this);

		if (errorInfo != null) {
			feedbackEdit.setText(errorInfo);
		}

	}

	@Override
	public void onClick(View v) {
		if (ClickThrottle.isRepeatClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
			case R.id.btn_submit_setting : // 提交
				// Whitespace-only input counts as empty and shows a toast; non-blank text is sent
				// untrimmed.
				if (feedbackEdit.getText().toString().trim().length() > 0) {
					submitFeedback();
				} else {
					showToast("不能为空", Toast.LENGTH_SHORT);
				}
				break;
			default :
				break;
		}
	}

	private void submitFeedback() {
		HttpHelper.ResponseCallback responseCallback = new FeedbackCallback(this);
		UserSession sessionModel = UserSession.getInstance(getApplicationContext());
		String iuserid = sessionModel.getUserId();
		String tokenkey = sessionModel.getTokenKey();

		// Called for its effect on the inherited reqMap before the three keys are added; its
		// return value is not used.
		getReqMap();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenkey);
		reqMap.put("describe", feedbackEdit.getText().toString());

		// Only success is acted on, through FeedbackCallback; a failure leaves the screen open
		// with no message.
		HttpHelper.sendRequest("feedback", responseCallback,
				reqMap);
	}

}
