/*
 * Handles one page of the main venue list for VenueMainActivity. The parsed result is stored in
 * activity.venueList and passed to showVenues. The raw JSON of page 0 is also written to a local
 * file. A failed request rolls pageNum back. The pull-to-refresh indicator is stopped in onFinish.
 */
package com.valsavia.model.venue;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.FileUtil;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.ResVenuelist;

class VenueMainListCallback extends HttpHelper.ResponseCallback {

	final VenueMainActivity activity;

	VenueMainListCallback(VenueMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		// Stored on the activity before any check, so a null or error result also replaces the
		// previous venueList.
		activity.venueList = JSONObject.parseObject(response,
				ResVenuelist.class);
		if (activity.venueList == null) {
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
		} else {

			String errinfo = activity.venueList.getErrinfo();
			if (errinfo != null) {
				activity.showToast(errinfo, Toast.LENGTH_SHORT);
			} else {
				// Only the first page's raw response is cached. Later pages would overwrite it
				// with partial data.
				if (activity.pageNum == 0) {
					FileUtil.writeFile("venuemain.txt", response, activity);
				}

                activity.showVenues(activity.venueList);
			}
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		// Undoes the page increment so the next load retries the same page. pageNum never goes
		// below 0; for example, a failed page 3 leaves pageNum at 2.
		if (activity.pageNum > 0) {
			activity.pageNum--;
		}
		Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
        // Runs after onFinish in the base class, so the list's refresh state is reset whatever the
        // outcome.
        activity.listView.onRefreshComplete();
	}
}
