/*
 * Loads the comment options for the Ecommentary screen and shows each one as a tag in leftFlow.
 * Options already in praisedItems are removed first, so no option shows in both flows. A null
 * parse result gives a network-error toast, an errinfo is shown as a toast, and a request failure
 * does nothing.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.result.EventeCommentResult;

class EcommentaryCommentsCallback extends HttpHelper.ResponseCallback {
	final Ecommentary activity;
	
	EcommentaryCommentsCallback(Ecommentary activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		EventeCommentResult result = JSON.parseObject(response,
				EventeCommentResult.class);
		if (result == null) {
			Toast.makeText(activity, "网络请求异常",
					Toast.LENGTH_SHORT).show();
		} else if (result.errinfo == null) {
			if (result.items == null) {
				return;
			}
			activity.commentedItems = result.items;
			activity.removeEmptyComments(activity.commentedItems);
			// removeAll matches by Ecomment equality. For example, server items A, B and C with B
			// already praised leave A and C to be drawn.
			activity.commentedItems.removeAll(activity.praisedItems);
			if (activity.commentedItems == null || activity.commentedItems.size() == 0) {
				return;
			}
			activity.leftFlow.setVisibility(View.VISIBLE);
			for (int i = 0; i < activity.commentedItems.size(); i++) {
				TextView inflate = activity.createTag(activity.commentedItems.get(i), 1);
				activity.leftFlow.addView(inflate);
			}
		} else {
			activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		
	}
}
