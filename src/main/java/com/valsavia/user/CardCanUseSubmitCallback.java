/*
 * Handles the reply to adding a card by number: on success it shows the server's successinfo,
 * clears the number field, hides the keyboard and reloads the card list.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;

class CardCanUseSubmitCallback extends HttpHelper.ResponseCallback
{
	final MyCardCanUseListActivity activity;

	CardCanUseSubmitCallback(MyCardCanUseListActivity myCardCanUseListActivity)
	{
		this.activity = myCardCanUseListActivity;
	}

	@Override
	public void onSuccess(String content)
	{
		CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
		if (result == null)
		{
			Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
		}
		else if (result.errinfo == null)
		{
			Toast.makeText(activity, result.successinfo, Toast.LENGTH_SHORT).show();
			// The field is cleared before the reload so it is empty for the next card number.
			activity.cardNoInput.setText("");
			CommonUtils.hideSoftInput(activity);
			activity.loadCards();
		}
		else
		{
			activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(Request request, Exception exception)
	{
		// A transport failure shows the same network-error toast as an unparsable reply.
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}
}
