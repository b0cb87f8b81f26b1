/*
 * Handles the reply to a withdrawal submission: on success it opens the submit-success screen and
 * closes the bank list, and any server error text is toasted as given.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.user.result.SubmitGetMoneyBean;

class BankSubmitGetMoneyCallback extends HttpHelper.ResponseCallback
{
	final MyBankListActivity activity;

	BankSubmitGetMoneyCallback(MyBankListActivity myBankListActivity)
	{
		this.activity = myBankListActivity;
	}

	@Override
	public void onSuccess(String content)
	{
		SubmitGetMoneyBean result = JSON.parseObject(content,
				SubmitGetMoneyBean.class);
		if (result == null)
		{
			activity.showToast("网络异常", Toast.LENGTH_SHORT);
		}
		else if (result.errinfo == null)
		{
			activity.showToast("提交成功", Toast.LENGTH_SHORT);
			Navigator.startSubmitSuccess(activity);
			// Finishing after starting the success screen takes the bank list out of the back
			// stack, so Back does not return to it.
			activity.finish();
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
		// Re-enables submitText once the request is over, so the user can submit again after an
		// error reply.
		super.onFinish();
		activity.submitText.setEnabled(true);
	}
}
