/*
 * Handles the response to an invite sent from the friend search screen. It parses the body as a
 * CmdBaseResult and toasts a network error, the server's success text or its error text.
 */
package com.valsavia.model.ballfriends;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.common.HttpHelper;

/*
    邀请好友以后，邀请的回调函数
*/
class InviteResultCallback extends HttpHelper.ResponseCallback {

	final SearchBallFriendActivity activity;

	InviteResultCallback(SearchBallFriendActivity activity) 
	{
		this.activity = activity;
	}
 
	@Override
	public void onSuccess(String result) {
		CmdBaseResult infoResult = JSON.parseObject(result,CmdBaseResult.class);
		// A null parse result is reported as a network error.
		if (infoResult == null)
			activity.showToast("网络异常", Toast.LENGTH_SHORT);
		else if (infoResult.errinfo == null) {
			activity.showToast(infoResult.successinfo, Toast.LENGTH_SHORT);
		}
		else
		{
			activity.showToast(infoResult.errinfo, Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Transport failures show nothing to the user.
	 */
	@Override
	public void onFailure(Request request, Exception exception) {
	}

}
