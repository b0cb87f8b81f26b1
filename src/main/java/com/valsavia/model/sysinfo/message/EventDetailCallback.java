/*
 * Turns the reply to the "eventsdetail" request from EventMessageListFragment.loadEventDetail into
 * navigation. The JSON is parsed into EventDetailNewResult. With no errinfo, its fields are copied
 * into a Bundle and Ecommentary is started; otherwise errinfo is shown through the fragment's
 * showToast.
 */
package com.valsavia.model.sysinfo.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper.ResponseCallback;
import com.valsavia.model.event.activity.Ecommentary;
import com.valsavia.model.event.result.EventDetailNewResult;

import java.io.Serializable;

class EventDetailCallback extends ResponseCallback {
	final EventMessageListFragment fragment;
	
	EventDetailCallback(EventMessageListFragment f) {
		this.fragment = f;
	}

	@Override
	public void onFailure(Request request, Exception e) {
	}

	@Override
	public void onSuccess(String responseStr) {
		EventDetailNewResult responseResult = JSONObject.parseObject(
				responseStr, EventDetailNewResult.class);
		// A null parse result gets the same network-error toast the list callbacks show.
		if (responseResult == null) {
			Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
		} else {
			if (null == responseResult.errinfo) {
				Intent intent = new Intent(fragment.getActivity(), Ecommentary.class);
				Bundle bundle = new Bundle();
				// Each extra is stored under a key equal to the name of the result field it comes
				// from.
				bundle.putString("ieventsid", responseResult.ieventsid);
				bundle.putString("seventsno", responseResult.seventsno);
				bundle.putString("slogofile", responseResult.slogofile);
				bundle.putString("deventsdate", responseResult.deventsdate);
				bundle.putString("stimefrom", responseResult.stimefrom);
				bundle.putString("stimeto", responseResult.stimeto);
				bundle.putString("iscomment", responseResult.iscomment);
				bundle.putString("ispraise", responseResult.ispraise);
				// The cast compiles for any list type, but at run time it succeeds only when
				// commentaryitems is null or its object implements Serializable.
				bundle.putSerializable("commentaryitems", (Serializable)responseResult.commentaryitems);
				intent.putExtras(bundle);
				
				fragment.startActivity(intent);
			} else {
				fragment.showToast(responseResult.errinfo);
			}

		}
	}
}
