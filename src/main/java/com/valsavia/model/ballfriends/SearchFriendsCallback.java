/*
 * Handles the customerlist search response by parsing it into a GetPhoneFriendsListResult. On
 * success it hands the items to the search activity's adapter, and toasts when there are none.
 * Otherwise it toasts the server's error text, or a network error for an unparsable body or a
 * transport failure.
 */
package com.valsavia.model.ballfriends;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.model.ballfriends.bean.GetPhoneFriendsListResult;
import com.valsavia.model.ballfriends.bean.PhoneFriendBean;
import com.valsavia.common.HttpHelper;

import java.util.ArrayList;

/*
	搜索好友回调函数
*/
class SearchFriendsCallback extends HttpHelper.ResponseCallback {

	final SearchBallFriendActivity activity;

	SearchFriendsCallback(SearchBallFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		GetPhoneFriendsListResult infoResult = JSON.parseObject(result, GetPhoneFriendsListResult.class);
		if (infoResult == null) {
			activity.showToast("网络异常", Toast.LENGTH_SHORT);
		} else if (infoResult.errinfo == null) {
			// No results still goes on to setFriends below, with an empty list in place of null.
			if (infoResult.items == null || infoResult.items.isEmpty()) {
				activity.showToast("搜索无结果", Toast.LENGTH_SHORT);
			}
			// Null items become a new empty list, so setFriends is never passed null from here.
			activity.adapter.setFriends(infoResult.items != null ? infoResult.items
					: new ArrayList<PhoneFriendBean>());
		} else {
			activity.showToast(infoResult.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(Request request, Exception exception) {
		// Unlike the invite callback, a transport failure here does show a network error toast.
		activity.showToast("网络异常", Toast.LENGTH_SHORT);
	}
}
