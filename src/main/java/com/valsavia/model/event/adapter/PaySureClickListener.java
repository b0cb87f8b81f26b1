/*
 * Opens EventPaySureActivity for a row, passing the whole EventListBean serialized to a JSON
 * string under "eventdetail". It uses startActivity, so no result comes back to the list.
 */
package com.valsavia.model.event.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.event.EventPaySureActivity;
import com.valsavia.model.event.result.EventListBean;

class PaySureClickListener implements OnClickListener {
	final EventListAdapter2 adapter;
	private final EventListBean bean;

	PaySureClickListener(EventListAdapter2 eventListAdapter2, EventListBean entity) {
		adapter = eventListAdapter2;
		bean = entity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, EventPaySureActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("eventdetail", JSONObject.toJSONString(bean));
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);

	}
}
