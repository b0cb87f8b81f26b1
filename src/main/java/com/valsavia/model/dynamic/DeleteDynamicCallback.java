/*
 * Handles the reply to deleting one entry of DynamicDetailsActivity.backItems, where position is
 * the index captured when the request was made. A reply without errinfo removes that entry and
 * refreshes the adapter. Network failures and unparseable replies show a generic error toast, and
 * server errors show errinfo.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;

class DeleteDynamicCallback extends HttpHelper.ResponseCallback {

final DynamicDetailsActivity activity;
	private final int position;

	DeleteDynamicCallback(DynamicDetailsActivity activity, int position) {
	this.activity = activity;
	this.position = position;
}

@Override
public void onFailure(Request request,
		Exception exception) {
	Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
	
}

@Override
public void onSuccess(String result) {
	CmdBaseResult deleteResult = JSON.parseObject(result,
			CmdBaseResult.class);
	if (deleteResult == null) {
		Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
	} else if (deleteResult.errinfo == null) {
		// The index must still point at the same entry; if the list changed size since the
		// request, another entry is removed or an IndexOutOfBoundsException is thrown.
		activity.backItems.remove(position);
		activity.backitemAdapter.notifyDataSetChanged();
		Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
	} else {
		Toast.makeText(activity, deleteResult.errinfo, Toast.LENGTH_SHORT).show();
	}
}

}
