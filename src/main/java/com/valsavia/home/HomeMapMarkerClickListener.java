/*
 * Opens the event popup for a tapped map marker, using the HomeMapMarkBean stored under "markbean"
 * in the marker's extra info. The popup is created on the first tap and reused afterwards, and
 * later taps only swap its mark. While the popup is open the join-event text is hidden; the
 * dismiss listener attached at creation shows it again. A marker without extra info only has its
 * click consumed.
 */
package com.valsavia.home;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.valsavia.home.result.HomeMapMarkBean;
import com.valsavia.widget.popup.HomeEventPopup;

class HomeMapMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final HomeMapActivity activity;
	
	HomeMapMarkerClickListener(HomeMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle data = marker.getExtraInfo();
		if (data != null) {
			//点击图标弹出去的对话框
			HomeMapMarkBean mapBean = (HomeMapMarkBean) data.getSerializable("markbean");
			if (activity.listPopup == null) {
			    activity.listPopup = new HomeEventPopup(activity, mapBean,
			            activity);
			    activity.listPopup.setOnDismissListener(new HomeMapPopupDismissListener(this));
			} else {
				activity.listPopup.setMapMark(mapBean);
			}

			activity.joinEventText.setVisibility(View.GONE);
		}
		return true;
	}
}
