/*
 * Binds a mobile number to the signed-in account using an SMS verification code. onCreate
 * registers an SMS receiver that copies a four-character code from a matching incoming message
 * into the code field, and onDestroy unregisters it. requestVerifyCode asks the server to send a
 * code to the entered number, and bindMobile sends that number and code with the session's user id
 * and token. VerifyCodeTimer locks the code button while it counts down. saveLoginResult copies a
 * login result into the session and the preference store, and restartNotifyService restarts
 * NotifyService.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valsavia.beans.User;
import com.valsavia.common.HttpHelper;
import com.valsavia.service.NotifyService;
import com.valsavia.account.UserSession;
import com.valsavia.user.result.LoginResult;
import com.valsavia.user.result.VailCodeResult;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定手机界面
 */
public class BindPhoneActivity extends BaseActivity {
	private CustomActionBar actionBar;
	EditText telEdit; // 手机号码的编辑框
	private Button codeButton; // 获取验证码按钮
	EditText codeEdit; // 验证码输入框
	Button loginButton; // 登录按钮
	private String mobile; // 手机号码
	private SmsCodeReceiver smsReceiver;
	
	VailCodeResult codeResult; // 验证码返回结果

	VerifyCodeTimer countDownTimer; // 验证码倒计时：秒

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bind_phone_layout);
		this.readIntentExtras();
		this.initViews();
		this.registerSmsReceiver();
		this.setupEvents();
	}
	
	private void readIntentExtras(){
		// The extras are read but the result is discarded, so no intent value affects this screen.
		this.getIntent().getExtras();
	}
	
	/**
	 * 初始化各个视图
	 */
	private void initViews() {
		actionBar = (CustomActionBar) this.findViewById(R.id.topBar);
		telEdit = (EditText) this.findViewById(R.id.tel_edt);
		codeButton = (Button) this.findViewById(R.id.vailCodeBtn);
		codeEdit = (EditText) this.findViewById(R.id.vailCodeInput);
		loginButton = (Button) this.findViewById(R.id.login_btn);
	}
	

	private void registerSmsReceiver(){
		// The null check keeps a second call from registering a second receiver; onDestroy clears
		// the field after unregistering.
		if(smsReceiver==null){
			smsReceiver = new SmsCodeReceiver(BindPhoneActivity.this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.provider.Telephony.SMS_RECEIVED");
			filter.setPriority(Integer.MAX_VALUE); // 设置最高优先级
			this.registerReceiver(smsReceiver, filter);
		}
	}

	/**
	 * 初始化事件
	 */
	private void setupEvents() {
		this.initActionBar();
		// The timer runs 60000 ms with a tick every 1000 ms, so the button counts down from about
		// 60 seconds before onFinish makes it clickable again.
		countDownTimer = new VerifyCodeTimer(1000 * 60, 1000);
		codeButton.setOnClickListener(new BindPhoneSendCodeClick(this));
		loginButton.setOnClickListener(new BindPhoneSubmitClick(this));
	}

	/**
	 * 绑定手机，登录账号
	 */
	protected void bindMobile(String mobile, String authCode) {
		BindPhoneLoginCallback jsonListener = new BindPhoneLoginCallback(this, mobile);
		UserSession userSession = UserSession.getInstance(this.getApplicationContext());
		String userId = userSession.getUserId();
		String tokeKey = userSession.getTokenKey();
		// getReqMap is called before the inherited reqMap is filled; the callback receives the
		// mobile number as well as this activity.
		this.getReqMap();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokeKey);
		reqMap.put("smobile", mobile);
		reqMap.put("svalidatecode", authCode);
		HttpHelper
				.sendRequest("customermobilebind", jsonListener, reqMap);
	}

	/**
	 * 请求获取验证码
	 */
	protected void requestVerifyCode() {
		// 检查手机号码是否有效
		mobile = telEdit.getText().toString();
		// Only an all-blank number is rejected; any other text, including non-digits, is stored
		// and sent untrimmed, because trim is used only for this check.
		if (mobile.trim().length() <= 0) {
			this.showToast("检查输入的手机号！", Toast.LENGTH_SHORT);
		} else {
			BindPhoneCodeCallback jsonListener = new BindPhoneCodeCallback(this);
			this.getReqMap();
			reqMap.put("smobile", mobile);
			reqMap.put("isregister", "2");
			HttpHelper.sendRequest("customergetscode", jsonListener, reqMap);
		}
	}

	/**
	 * 初始化action bar
	 */
	private void initActionBar() {
		actionBar.setTitleName("绑定手机");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BindPhoneCancelClick(this));
		actionBar.setRightText("", View.GONE, null);
	}
	
	/**
	 * back键
	 */
	@Override
	public void onBackPressed() {
		// Setting RESULT_CANCELED before super.onBackPressed finishes the activity makes a back
		// press report a cancel to the caller.
		this.setResult(RESULT_CANCELED);
		super.onBackPressed();
	};

	/**
	 * 验证码倒计时
	 */
	class VerifyCodeTimer extends CountDownTimer {

		public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			codeButton.setBackgroundResource(R.drawable.btn_green_select);
			codeButton.setText("重新验证");
			codeButton.setClickable(true);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onTick(long millisUntilFinished) {
			codeButton.setBackgroundResource(R.drawable.gray_rect_coner_bg);
			codeButton.setClickable(false);
			// Integer division floors the remaining time, so 45300 ms left shows 45; clickable is
			// set to false again on every tick.
			codeButton.setText((millisUntilFinished / 1000) + "秒");
		}
	}
	
	/**
	 * 填入验证码
	 * @param code
	 */
	private void fillVerifyCode(String code){
		codeEdit.setText(code);
	}
	
	/**
	 * 检查短信验证码的接收器
	 *
	 */
	class SmsCodeReceiver extends BroadcastReceiver{
		private BindPhoneActivity outer;
		public SmsCodeReceiver(BindPhoneActivity outerInstance){
			this.outer = outerInstance;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if(bundle==null)
				return;
			Object[] pdus = (Object[]) bundle.get("pdus");
			// Stops at the first PDU whose body contains the prefix. substring needs at least four
			// characters after the prefix, and those four are taken as the code.
			for(Object obj : pdus){
				byte[] buf = (byte[]) obj;
				SmsMessage sms = SmsMessage.createFromPdu(buf);
				String msg_body = sms.getMessageBody();
				int beginIdx = msg_body.indexOf("您的17动注册验证码是");
				if(beginIdx>=0 && msg_body.length()>=beginIdx+"您的17动注册验证码是".length()+4){
					// 取前缀后面的4位验证码
					String code = msg_body.substring(beginIdx+"您的17动注册验证码是".length(), "您的17动注册验证码是".length()+beginIdx+4);
					// fillVerifyCode is private in the outer class but reachable here because this
					// receiver is nested inside it; the outer reference comes from the
					// constructor.
					outer.fillVerifyCode(code);
					return;
				}
			}
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering happens only while a receiver is held, and the field is nulled so that a
		// repeat call does nothing.
		if(this.smsReceiver!=null){
			this.unregisterReceiver(smsReceiver);
			this.smsReceiver=null;
		}
	}

	/**
	 * 保存登录信息到全局缓存
	 * 
	 * @param od
	 */
	protected void saveLoginResult(LoginResult od) {
		// 将LoginResult中的参数取出来放在UserSession中
		User user = new User();
		user.iuserid = od.iuserid;
		user.tokenkey = od.tokenkey;
		user.sid = od.sid;
		user.sfactmobile = od.sfactmobile;
		user.sname = od.sname;
		user.usrtype = od.usrtype;
		user.scustomercode = od.scustomercode;
		// The same values are written to the UserSession cache and, below, to the preference
		// store, along with userRelogin set to true and isexit set to false.
		UserSession.saveUser(user);	// 将用户资料写入缓存：登录成功信息
		// 更新本地的用户信息mApplication
		mApplication.getPreferenceStore().put("sfactmobile", od.sfactmobile);
		mApplication.getPreferenceStore().put("sid", od.sid);
		mApplication.getPreferenceStore().put("usertype", od.usrtype);
		mApplication.getPreferenceStore().put("sname", od.sname);
		mApplication.getPreferenceStore().put("userhead", od.head);
		mApplication.getPreferenceStore().put("userRelogin", Boolean.valueOf(true));
		mApplication.getPreferenceStore().put("iuserid", od.iuserid);
		mApplication.getPreferenceStore().put("tokenkey", od.tokenkey);
		mApplication.getPreferenceStore().put("isexit", Boolean.valueOf(false));
	}
	
	/**
	 * 开启通知服务
	 */
	final void restartNotifyService() {
		// Stopping first means a running NotifyService is restarted rather than left as it is;
		// when it is not running, only startService is called.
		if (isServiceRunning("com.valsavia.service.NotifyService")) {
			stopService(new Intent(BindPhoneActivity.this,
					NotifyService.class));
		}
		startService(new Intent(BindPhoneActivity.this,
				NotifyService.class));
	}
	
	/**
	 * 判断服务是否存在：通知服务
	 * 
	 * @param className
	 * @return
	 */
	private boolean isServiceRunning(String className) {
		boolean isRunning = false;
		@SuppressWarnings("static-access")
		ActivityManager activityManager = (ActivityManager) BindPhoneActivity.this
				.getApplicationContext()
				.getSystemService(
						Context.ACTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);

		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().toString()
					.equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

}
