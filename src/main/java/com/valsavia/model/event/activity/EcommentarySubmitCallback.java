/*
 * Handles the server's reply to a comment submission. On success it records the praise value and
 * marks the screen as commented. It then hides the submit controls, rebuilds commentaryItems from
 * the praised tags and opens the share dialog. A null result or a failed request shows a
 * network-error toast, and an errinfo is shown as a toast.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.result.Commentaryitem;
import com.valsavia.model.event.result.Ecomment;
import com.valsavia.model.event.result.EventePeopleResult;

class EcommentarySubmitCallback extends HttpHelper.ResponseCallback {
	final Ecommentary activity;
	
	private final String praise;
	
	EcommentarySubmitCallback(Ecommentary activity, String praise) {
		this.activity = activity;
		this.praise = praise;
	}

	@Override
	public void onSuccess(String response) {
		EventePeopleResult result = JSON.parseObject(response,
				EventePeopleResult.class);
		if (result == null) {
			Toast.makeText(activity, "网络请求异常",
					Toast.LENGTH_SHORT).show();
		} else if (result.errinfo == null) {

			Toast.makeText(activity, "评价成功", Toast.LENGTH_SHORT)
					.show();

			// The praise value was captured when the request was made, so it matches what was
			// submitted.
			activity.praiseFlag = praise;
			// The value "1" makes the select, deselect and submit click listeners ignore further
			// taps.
			activity.commentFlag = "1";
			activity.tvYes.setVisibility(View.GONE);
			activity.divider.setVisibility(View.GONE);
			activity.praiseCheck.setText("");
			activity.praiseCheck.setClickable(false);

			// Each praised comment's scommentname becomes one Commentaryitem. For example, two
			// praised tags give two items, which the finish dialog listener returns to the caller.
			activity.commentaryItems.clear();
			for (Ecomment item : activity.praisedItems) {
				Commentaryitem listItem = new Commentaryitem();
				listItem.scommentary = item.scommentname;
				activity.commentaryItems.add(listItem);
			}
			activity.showShareDialog();
		} else {
			activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
	}

}
