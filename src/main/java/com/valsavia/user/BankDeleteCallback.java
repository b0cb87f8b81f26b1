/*
 * Handles the server reply to deleting one bank entry: on success it drops that entry from the
 * activity's list, moves the selection back to the first row and refreshes the adapter.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;

class BankDeleteCallback extends HttpHelper.ResponseCallback
{
	/**
	 * Index into activity.bankItems captured when the delete was requested; that entry is removed
	 * on success.
	 */
	private final int position;
	final MyBankListActivity activity;

	BankDeleteCallback(MyBankListActivity myBankListActivity, int position)
	{
		this.activity = myBankListActivity;
		this.position = position;
	}

	@Override
	public void onSuccess(String content)
	{
		CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
		// A null parse result is shown as a network error; a null errinfo means the server
		// accepted the delete.
		if (result == null)
		{
			activity.showToast("网络异常", Toast.LENGTH_SHORT);
		}
		else if (result.errinfo == null)
		{
			Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			activity.bankItems.remove(position);
			activity.bankAdapter.setSelectedIndex(0);
			activity.bankAdapter.notifyDataSetChanged();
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
