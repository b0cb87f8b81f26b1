/*
 * Handles the automatic-login reply for the home map. On success it marks auto-login as done,
 * saves the returned mobile number and password to the preference store, updates the activity and
 * requests the message count. A reply that carries an error logs the user out instead.
 */
package com.valsavia.home;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.LoginResult;

class HomeMapLoginCallback extends HttpHelper.ResponseCallback {
	final HomeMapActivity activity;
	
	HomeMapLoginCallback(HomeMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String response) {
		LoginResult ret = JSON.parseObject(response, LoginResult.class);
		// A reply that does not parse neither logs in nor logs out; onFinish still resets
		// loginInProgress.
		if( ret != null ) {
			if( ret.errinfo == null ) {
				//登陆成功
				HomeMapActivity.autoLoginDone = true;
				activity.mApplication.getPreferenceStore().putValue("UserName", ret.smobile);
				activity.mApplication.getPreferenceStore().putValue("Password", ret.spassword);
				activity.onLoginSuccess(ret);
				activity.requestMessageCount();
			} else {
				activity.logout();
			}
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		
	}

	@Override
	public void onFinish() {
		super.onFinish();
		HomeMapActivity.loginInProgress = false;
	}
}
