/*
 * Parses the card-detail reply into MyCardDetailBean and passes it to showDetail on
 * MyCardInfoActivity; a null parse shows a network-error toast and a non-null errinfo is toasted
 * as given.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.MyCardDetailBean;

class CardDetailCallback extends HttpHelper.ResponseCallback
{
	final MyCardInfoActivity activity;

	CardDetailCallback(MyCardInfoActivity myCardInfoActivity)
	{
		this.activity = myCardInfoActivity;
	}

	@Override
	public void onSuccess(String content)
	{
		MyCardDetailBean result = JSON.parseObject(content,
				MyCardDetailBean.class);
		// Branch order matters: errinfo is read only after result is known to be non-null.
		if (result == null)
		{
			Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
		}
		else if (result.errinfo == null)
		{
			activity.showDetail(result);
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
