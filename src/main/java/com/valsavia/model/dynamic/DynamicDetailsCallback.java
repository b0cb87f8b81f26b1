/*
 * Applies one page of a dynamic's details to DynamicDetailsActivity. Page 0 binds the whole header
 * through bindDetails, and later pages append their back items to the adapter's list. The total
 * page count from the reply is kept in pendingCount and used to clamp pageIndex. onFinish, after
 * the base handling, ends the pull-to-refresh spinner, and an errinfo containing the deleted
 * marker closes the screen.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.dynamic.result.DynamicDetailsBean;

class DynamicDetailsCallback extends HttpHelper.ResponseCallback {

final DynamicDetailsActivity activity;

DynamicDetailsCallback(DynamicDetailsActivity activity) {
	this.activity = activity;
}

@Override
public void onFailure(Request request,
		Exception exception) {

}

@Override
public void onFinish() {
	super.onFinish();
	activity.listView.onRefreshComplete();
}

@Override
public void onSuccess(String result) {
	DynamicDetailsBean parsed = JSON.parseObject(result, DynamicDetailsBean.class);
	if (parsed == null) {
		Toast.makeText(activity, "网络请求异常", 0)
				.show();
	} else {
		if (parsed.errinfo == null) {
			activity.details = parsed;
			// getTotalpageback must hold a decimal integer string, otherwise parseInt throws
			// NumberFormatException.
			activity.pendingCount = Integer.parseInt(activity.details
					.getTotalpageback());
			if (activity.pageIndex == 0) {
				activity.bindDetails();
				// Pulling up loads the next 10 comments while there is more than one page of them.
				activity.listView.setMode(activity.pendingCount > 1 ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
			} else {
				activity.backItems.addAll(activity.details.getBackitems());
				activity.backitemAdapter.notifyDataSetChanged();
			}
			// Keeps pageIndex on the last existing page: with pendingCount 3 and pageIndex 3,
			// pageIndex becomes 2.
			if ((activity.pageIndex + 1) > activity.pendingCount)
				activity.pageIndex = (activity.pendingCount - 1);
		} else {
			activity.showToast(parsed.errinfo, Toast.LENGTH_SHORT);
			if(parsed.errinfo.contains("已删除")){
				activity.finish();
			}
		}
	}
}

}
