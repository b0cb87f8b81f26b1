/*
 * Handles the response to a chat request. It parses the JSON body into a CoachChatResult stored on
 * the activity. It then either saves the sent message or shows a toast for the network or server
 * error.
 */
package com.valsavia.model.ballfriends;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.model.coach.result.CoachChatResult;
import com.valsavia.common.HttpHelper;

/*
	聊天界面中，聊天请求的回调接口
*/
class ChatCoachCallback extends HttpHelper.ResponseCallback {

	final ChatActivity activity;

	ChatCoachCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// The result goes into the activity's chatResult field rather than a local, so the
		// activity keeps the latest reply.
		activity.chatResult = JSONObject.parseObject(result, CoachChatResult.class);
		if (activity.chatResult == null) {
			activity.showToast("网络异常", Toast.LENGTH_SHORT);
		} else if (activity.chatResult != null
				&& ((com.valsavia.model.coach.result.CoachChatResult) activity.chatResult).errinfo == null) {
			// A null errinfo marks success, and only then is the sent message saved.
			activity.saveSentMessage((com.valsavia.model.coach.result.CoachChatResult) activity.chatResult);
		} else {
			activity.showToast(((com.valsavia.model.coach.result.CoachChatResult) activity.chatResult).errinfo, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Transport failures are ignored here, so the user sees no toast for them.
	 */
	@Override
	public void onFailure(Request request, Exception exception) {
	}

}
