/*
 * Parses the points reply into MyPointResult, passes a successful one to showPoints and toasts
 * failures; when the request ends it stops the refresh state of the activity's listView.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.MyPointResult;

class PointCallback extends HttpHelper.ResponseCallback
{
	final MyPointActivity activity;

	PointCallback(MyPointActivity myPointActivity)
	{
		this.activity = myPointActivity;
	}

	@Override
	public void onSuccess(String content)
	{
		MyPointResult result = JSON.parseObject(content,
				MyPointResult.class);
		if (result == null)
		{
			Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
		}
		else if (result.errinfo == null)
		{
			activity.showPoints(result);
		}
		else
		{
			activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(Request request, Exception exception)
	{
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
		// Runs after super.onFinish(), outside the success and error branches, so the refresh ends
		// whichever branch ran.
		activity.listView.onRefreshComplete();
	}
}
