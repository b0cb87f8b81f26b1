/*
 * Loads the people who joined an event into EventJoinedListActivity. The parsed result is kept on
 * the activity. On success the backing list is cleared and refilled from buildJoinedList, the
 * adapter is notified, and the empty view is attached. onFinish always calls onRefreshComplete, so
 * the list's refresh state ends after errors as well.
 */
package com.valsavia.model.event;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.result.EventePeopleResult;

class EventJoinedPeopleResponseHandler extends HttpHelper.ResponseCallback {

	
	final EventJoinedListActivity activity;


	EventJoinedPeopleResponseHandler(EventJoinedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Request arg0, Exception arg1) {
	}

	@Override
	public void onSuccess(String data) {
		activity.peopleResult = JSON.parseObject(data, EventePeopleResult.class);
		if (activity.peopleResult == null) {
			// 网络请求异常
			Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT)
					.show();
		} else if (activity.peopleResult.errinfo == null) {
			// 加载人员成功
			activity.joinedList.clear();
			// Clearing first makes a repeated load replace the entries rather than append, so
			// duplicates never build up.
			activity.joinedList.addAll(activity.buildJoinedList(activity.peopleResult.items));
			activity.adapter.notifyDataSetChanged();
			// Attached only after the data is in place, so the empty text cannot appear while the
			// first load is still pending.
			activity.listView.setEmptyView(activity.emptyText);
		} else {
			activity.showToast(activity.peopleResult.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.listView.onRefreshComplete();
	}
}
