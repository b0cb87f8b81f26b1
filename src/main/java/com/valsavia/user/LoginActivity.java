/*
 * Runs a phone-number and SMS-code login screen. Tapping the get-code text posts a code request
 * and disables that text. A 60-second VerifyCodeTimer shows the wait on it while counting. An SMS
 * receiver registered in onCreate looks for a fixed prefix in incoming messages and fills the four
 * characters after it into the code field. Tapping login checks that both fields are non-empty and
 * posts them with the app channel. On success the user is stored in UserSession and in
 * preferences, an all-refresh broadcast goes out, the notify service is restarted and the screen
 * closes.
 */
package com.valsavia.user;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.account.UserSession;
import com.valsavia.beans.User;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.service.NotifyService;
import com.valsavia.user.result.LoginResult;
import com.valsavia.user.result.VailCodeResult;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.StatisticsActivity;

import java.util.List;

public class LoginActivity extends StatisticsActivity implements View.OnClickListener {

	/**
	 * Keeps the get-code text disabled while counting and shows the remaining whole seconds on it;
	 * at the end it turns the text into a retry button.
	 */
	class VerifyCodeTimer extends CountDownTimer {

		private VerifyCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeText.setText("重试");
			getCodeText.setEnabled(true);
			// Retry stays enabled only when the trimmed phone field holds exactly 11 characters;
			// any other length leaves it disabled.
			if (phoneEdit.getText().toString().trim().length() != 11) {
				getCodeText.setEnabled(false);
			}
			codeCounting = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeText.setEnabled(false);
			// Integer division truncates, so 59,999 ms remaining shows as 59 and the last tick
			// shows 0 or 1, never a fraction.
			getCodeText.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	private CustomActionBar actionBar;
	EditText phoneEdit, codeEdit;

	TextView getCodeText;

	TextView loginText;

	private TextView agreementText;

	// 是否正在倒计时
	boolean codeCounting = false;

	VerifyCodeTimer countDownTimer;

	/**
	 * Taken from the launching intent; onKeyDown compares it with "exit" and "home" to decide what
	 * Back does besides the default handling.
	 */
	String from;

	VailCodeResult verifyCodeResult;

	/**
	 * Holds the phone field exactly as typed when a code was last requested, without trimming.
	 */
	private String phoneNumber;

	/**
	 * One watcher instance is attached to both input fields, so an edit in either field runs the
	 * same check.
	 */
	TextWatcher textWatcher = new LoginInputWatcher(this);

	private SmsCodeReceiver smsReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_new);
		readFromExtra();
		bindViews();
		initActionBarAndListeners();
		// Registering at creation lets a code SMS that arrives while this screen is open fill the
		// code field without typing.
		registerSmsReceiver();
	}

	private void readFromExtra() {
		from = getIntent().getStringExtra("from");
	}

	private void bindViews() {
		phoneEdit = (EditText) findViewById(R.id.edt_phone_login);
		codeEdit = (EditText) findViewById(R.id.edt_verify_code_login);
		getCodeText = (TextView) findViewById(R.id.tv_get_code_login);
		loginText = (TextView) findViewById(R.id.tv_login);
		agreementText = (TextView) findViewById(R.id.tv_agreement_login);

		actionBar = (CustomActionBar) findViewById(R.id.bar_login);
	}

	private void initActionBarAndListeners() {
		actionBar.setTitleName("快速登录");
		actionBar.setLeftImage(0, R.drawable.bg_status_left_goback,
				 new LoginExitClick(this));
		actionBar.setRightText("", 8, null);
		actionBar.setRightImage(0, View.GONE, null);

		// 60,000 ms in total with a tick every 1,000 ms gives a 60-second wait shown in one-second
		// steps.
		countDownTimer = new VerifyCodeTimer(60 * 1000, 1000);

		String agreementNotice = agreementText.getText().toString();
		SpannableString span = new SpannableString(agreementNotice);
		// Characters 11 to 15 of the layout's agreement text become the clickable span; these
		// offsets are tied to that string, so editing the text means moving 11 and 16, and text
		// shorter than 16 characters makes setSpan throw.
		span.setSpan(new LoginAgreementSpan(this), 11, 16,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementText.setText(span);
		
		addTextWatchers();
		getCodeText.setOnClickListener(this);
		loginText.setOnClickListener(this);
		agreementText.setOnClickListener(this);
	}

	private void addTextWatchers() {
		phoneEdit.addTextChangedListener(textWatcher);
		codeEdit.addTextChangedListener(textWatcher);
	}

	private void registerSmsReceiver() {
		// The null check stops a second call from registering another receiver.
		if (smsReceiver == null) {
			smsReceiver = new SmsCodeReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.provider.Telephony.SMS_RECEIVED");
			// Integer.MAX_VALUE is the highest priority, so this receiver is among the first
			// offered each SMS broadcast.
			filter.setPriority(Integer.MAX_VALUE);
			registerReceiver(smsReceiver, filter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_code_login:
			requestVerifyCode();
			break;
		case R.id.tv_login:
			// Only empty fields are rejected here; whether the number and code are valid is left
			// to the server's reply.
			if (phoneEdit.getText().toString().trim().length() == 0) {
				showToast("请输入手机号", Toast.LENGTH_SHORT);
			} else if (codeEdit.getText().toString().trim().length() == 0) {
				showToast("请输入验证码", Toast.LENGTH_SHORT);
			} else {
				// 登录操作
				login(phoneEdit.getText().toString().trim(), codeEdit.getText()
						.toString().trim());
			}
			break;
		case R.id.tv_agreement_login:
			openAgreement();
			break;
		}
	}

	private void openAgreement() {
		Intent intent = new Intent(this, ValsaviaWebViewActivity.class);
		intent.putExtra("title", "用户协议");
		intent.putExtra("content", "17动用户许可协议");
		intent.putExtra("url", "http://www.sportsclub.example/join/PrivacyProtocol.htm");
		startActivity(intent);
	}

	/**
	 * Builds the request in the shared reqMap that getReqMap prepares, so getReqMap must run
	 * before the puts; the reply goes to LoginResultCallback.
	 */
	private void login(String phoneNumber, String verifyCode) {
		LoginResultCallback loginCallback = new LoginResultCallback(this);
		getReqMap();
		reqMap.put("smobile", phoneNumber);
		reqMap.put("svalidatecode", verifyCode);
		reqMap.put("channel", CommonUtils.getChannel(this));
		HttpHelper.sendRequest("elogin",loginCallback,reqMap);
	}

	/**
	 * Runs after a successful login. The user is saved first, then the server DB key for this user
	 * id is cleared and the DB is handed back to the application. Open lists are then told to
	 * refresh, the notify service is restarted and the screen finishes.
	 */
	void onLoginSuccess(LoginResult result) {
		saveUserInfo(result);
		serverDBImpl.clearKey(result.iuserid);
		mApplication.setServerDBImpl(serverDBImpl);
		// 发送全部刷新广播
		sendBroadcast(new Intent("com.valsavia.event.list.allrefresh"));
		restartNotifyService();
		finish();
	}

	/**
	 * Each field is kept twice: in the User saved through UserSession and under its own preference
	 * key. UserName takes smobile, while sfactmobile is stored separately; userRelogin is set true
	 * and isexit false.
	 */
	private void saveUserInfo(LoginResult result) {
		User user = new User();
		user.iuserid = result.iuserid;
		user.tokenkey = result.tokenkey;
		user.sid = result.sid;
		user.sfactmobile = result.sfactmobile;
		user.sname = result.sname;
		user.usrtype = result.usrtype;
		user.scustomercode = result.scustomercode;
		user.head = result.head;
		UserSession.saveUser(user);
		mApplication.getPreferenceStore().put("UserName", result.smobile);
		mApplication.getPreferenceStore().put("sfactmobile", result.sfactmobile);
		mApplication.getPreferenceStore().put("sid", result.sid);
		mApplication.getPreferenceStore().put("usertype", result.usrtype);
		mApplication.getPreferenceStore().put("sname", result.sname);
		mApplication.getPreferenceStore().put("userhead", result.head);
		mApplication.getPreferenceStore().put("userRelogin", Boolean.valueOf(true));
		mApplication.getPreferenceStore().put("iuserid", result.iuserid);
		mApplication.getPreferenceStore().put("tokenkey", result.tokenkey);
		mApplication.getPreferenceStore().put("isexit", Boolean.valueOf(false));
		mApplication.getPreferenceStore().put("isPhoneActive", result.activestatus);
	}

	/**
	 * A running instance is stopped before startService, so the service begins again rather than
	 * carrying on from before the login.
	 */
	private void restartNotifyService() {
		boolean is = isServiceRunning(NotifyService.class.getName());
		if (is) {
			Intent intentNotify = new Intent(LoginActivity.this,
					NotifyService.class);
			stopService(intentNotify);
		}
		Intent intentNotify = new Intent(LoginActivity.this,
				NotifyService.class);
		startService(intentNotify);
	}

	/**
	 * Checks at most 30 running services for an exact class-name match; if the service is not
	 * among them, the result is false.
	 */
	private boolean isServiceRunning(String servicename) {
		boolean isrunning = false;
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().toString()
					.equals(servicename)) {
				isrunning = true;
				break;
			}
		}
		return isrunning;
	}

	private void requestVerifyCode() {
		phoneNumber = phoneEdit.getText().toString();
		// Disabling before sending stops a second tap from firing another code request while this
		// one is pending.
		getCodeText.setEnabled(false);
		LoginCodeCallback getCodeCallback = new LoginCodeCallback(this);
		getReqMap();
		reqMap.put("smobile", phoneNumber);
		reqMap.put("isregister", String.valueOf(2));
		HttpHelper.sendRequest("customergetscode",getCodeCallback,reqMap);
	}

	/**
	 * Reads each PDU of an incoming SMS in order. It stops at the first message body that contains
	 * the fixed code prefix with at least four characters after it.
	 */
	private class SmsCodeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			// A broadcast with no extras carries no PDUs, so it is ignored.
			if (bundle == null)
				return;
			Object[] objs = (Object[]) bundle.get("pdus");
			for (Object obj : objs) {
				byte[] pdu = (byte[]) obj;
				SmsMessage sms = SmsMessage.createFromPdu(pdu);
				String msmMessage = sms.getMessageBody();
				int startIndex = msmMessage.indexOf("您的17动注册验证码是"); // 获取验证码开始的位置
				// Example: with the prefix at index 5 and prefix length n, the body must be at
				// least 5 + n + 4 long, and the code is the characters from 5 + n up to 5 + n + 4.
				// A shorter body is skipped instead of cutting past its end.
				if (startIndex >= 0 && msmMessage.length() >= startIndex + "您的17动注册验证码是".length() + 4) {
					String verifyCode = msmMessage.substring(
							startIndex + "您的17动注册验证码是".length(), startIndex + "您的17动注册验证码是".length() + 4);
					fillVerifyCode(verifyCode);
					return;
				}
			}
		}

	}

	void fillVerifyCode(String verifyCode) {
		codeEdit.setText(verifyCode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back launched with from "exit" broadcasts an exit event, and with "home" it goes to the
		// home screen; either way the key still goes on to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& "exit".equals(from)) {
			// 发送退出广播
			sendBroadcast(new Intent("com.valsavia.exit"));
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& "home".equals(from)) {
			Navigator.goHome(this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
