/*
 * Parses the card-list reply for MyCardListActivity and passes a successful MyCardListBean to
 * showCards; parse failures and server errors become toasts, and scrollView's refresh state is
 * ended when the request finishes.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.MyCardListBean;

class CardListCallback extends HttpHelper.ResponseCallback
{
	final MyCardListActivity activity;

	CardListCallback(MyCardListActivity myCardListActivity)
	{
		this.activity = myCardListActivity;
	}

	@Override
	public void onSuccess(String content)
	{
		MyCardListBean result = JSON.parseObject(content,
				MyCardListBean.class);
		if (result == null)
		{
			Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
		}
		else if (result.errinfo == null)
		{
			activity.showCards(result);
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
		// Done in onFinish so the refresh ends after every outcome handled in onSuccess.
		activity.scrollView.onRefreshComplete();
	}
}
