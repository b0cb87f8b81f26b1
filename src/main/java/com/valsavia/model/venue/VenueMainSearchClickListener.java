package com.valsavia.model.venue;

import android.view.View;
import android.widget.Toast;

class VenueMainSearchClickListener implements View.OnClickListener {

	final VenueMainActivity activity;

	VenueMainSearchClickListener(VenueMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// getKeyword trims its input, so a blank or whitespace-only entry is rejected here.
		if ("".equals(activity.searchDialog.getKeyword())) {
            activity.showToast("请输入搜索内容", Toast.LENGTH_SHORT);
		} else {
			// 搜索
            activity.keyword = activity.searchDialog.getKeyword();
            // A new keyword restarts paging at 0 and replaces the list; its response is the one cached.
            activity.firstPage = true;
            activity.pageNum = 0;
            activity.requestVenues();

            activity.searchDialog.dismiss();
		}
	}
}
