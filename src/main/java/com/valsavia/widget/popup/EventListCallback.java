/*
 * HTTP callback that loads an event list for HomeEventPopup. onStart starts the loading image's
 * animation and shows owner.callback. onSuccess parses the JSON into ManagerEventListResult, then
 * either hands the items and page count to showEvents or shows a toast. onFinish stops the
 * animation, hides the image and calls owner.callback.hide(), so it relies on onStart having set
 * loadingAnimation.
 */
package com.valsavia.widget.popup;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.result.ManagerEventListResult;

class EventListCallback extends HttpHelper.ResponseCallback {
	final HomeEventPopup owner;

	EventListCallback(HomeEventPopup owner) {
		this.owner = owner;
	}
	@Override
	public void onStart(Request request) {
		super.onStart(request);
		owner.loadingAnimation = (AnimationDrawable)owner.loadingImage.getDrawable();
		owner.loadingAnimation.start();
		owner.callback.show();
	}

	@Override
	public void onSuccess(String result) {
		
		ManagerEventListResult eventResult=JSONObject.parseObject(result, ManagerEventListResult.class);
		if (eventResult==null) {
			Toast.makeText(owner.activity,"网络异常", Toast.LENGTH_SHORT).show();
			
		} else{
			// A null errinfo is the success case; any text in it is shown to the user as a toast.
			if (eventResult.errinfo==null) {

				owner.showEvents(eventResult.items, eventResult.totalpage);
					
			}else{
				CommonUtils.showToast(owner.activity.getApplicationContext(), eventResult.errinfo);
			}
					
			
			
		}
		
	}
	@Override
	public void onFailure(Request request, Exception e) {
		Toast.makeText(owner.activity,"网络异常", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		owner.loadingAnimation.stop();
		owner.loadingImage.setVisibility(View.GONE);
		owner.callback.hide();
		
	}
	
}
