/*
 * Handler that carries out the splash screen's delayed navigation. Message 0 opens the guide, 1
 * the main screen, 2 the event whose id came from the launch URI, and 3 the card list with cardNo
 * in the extras. Each of these cases then finishes the splash activity, and other codes do
 * nothing.
 */
package com.valsavia.yiqidong.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valsavia.common.Navigator;
import com.valsavia.user.MyCardListActivity;

class SplashHandler extends Handler{

	final SplashActivity splashActivity;

	SplashHandler(SplashActivity splashActivity){
		this.splashActivity = splashActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				Navigator.toMain((Context) splashActivity);
				splashActivity.finish();
				break;
			case 0:
				splashActivity.startActivity(new Intent(splashActivity, GuideActivity.class));
				splashActivity.finish();
				break;
			case 2:
				Navigator.openEvent(splashActivity,splashActivity.ieventId, "");
				splashActivity.finish();
				break;
			case 3:
				Intent intentch = new Intent(splashActivity, MyCardListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("cardNo", splashActivity.cardNo);
				intentch.putExtras(bundle);
				splashActivity.startActivity(intentch);
				splashActivity.finish();
				break;
		}
	}
}
