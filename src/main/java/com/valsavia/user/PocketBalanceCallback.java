/*
 * Parses the balance reply into UserBalanceBean and shows it through showBalance on
 * MyPocketActivity; an unparsable body gives a network-error toast and a server errinfo is toasted
 * unchanged.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.pay.result.UserBalanceBean;

class PocketBalanceCallback extends HttpHelper.ResponseCallback
{
	final MyPocketActivity activity;

	PocketBalanceCallback(MyPocketActivity myPocketActivity)
	{
		this.activity = myPocketActivity;
	}

	@Override
	public void onSuccess(String content)
	{
		UserBalanceBean result = JSONObject.parseObject(content,
				UserBalanceBean.class);
		if (result == null)
		{
			activity.showToast("网络异常", Toast.LENGTH_SHORT);
		}
		else if (result.errinfo == null)
		{
			activity.showBalance(result);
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
}
