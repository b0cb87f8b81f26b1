/*
 * Fills SelectCityActivity2's region panel from the server's area list. It puts an "all areas"
 * entry for the stored city at the front of the list. It then lays out one fixed-size tile per
 * area, three to a row, and attaches a SelectAreaItemClickListener holding this callback and that
 * area. If the server returns no areas, the activity returns defaultType and closes without
 * showing a picker.
 */
package com.valsavia.model.venue;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.DisplayUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.object.AreaItem;
import com.valsavia.yiqidong.server.object.ResArealist;

import java.util.List;

class SelectAreaCallback extends HttpHelper.ResponseCallback {

	final SelectCityActivity2 activity;

	SelectAreaCallback(SelectCityActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * Holds the row now being filled between loop passes. It is null until the first item, and
	 * index 0 always creates a row before any tile is added.
	 */
	private LinearLayout contentLayout = null;

	@Override
	public void onSuccess(String response) {
		ResArealist areaList = JSON.parseObject(response, ResArealist.class);

		if (areaList == null) {
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
		} else {
			String errinfo = areaList.getErrinfo();
			// A server-side error message is shown as it arrives, and no tiles are built.
			if (errinfo != null) {
				activity.showToast(errinfo, Toast.LENGTH_SHORT);
			} else {

				List<AreaItem> areas = areaList.getItems();
				if (areas != null && areas.size() > 0) {
					// These stored city values become the synthetic first entry. The stored city
					// name falls back to the "all areas" label.
					String selCityId = activity.mApplication.getPreferenceStore().get("cityId", "");
					String cityname = activity.mApplication.getPreferenceStore().get("cityName", "所有区");

					// This changes the parsed list in place, so the extra entry fills the first
					// tile of the first row. For example, 5 server areas become 6 items, laid out
					// in rows for indexes 0–2 and 3–5.
					areas.add(0, new AreaItem(selCityId, cityname, "所有区"));

					AreaItem item;
					for (int i = 0; i < areas.size(); i++) {
						item = areas.get(i);

						// 每行三个区域
						if (i % 3 == 0) {
							contentLayout = new LinearLayout(activity);
							contentLayout.setHorizontalGravity(Gravity.NO_GRAVITY);
							LayoutParams params = new LayoutParams(
									LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
							contentLayout.setLayoutParams(params);
                            activity.regionContentLayout.addView(contentLayout);
						}

						TextView itemText = new TextView(activity);

						itemText.setTag(Boolean.valueOf(false));
						// Tiles are square, 73 units times the screen scale on each side. The
						// 5-pixel margins are not scaled.
						LayoutParams ltvParams = new LayoutParams(
								73 * DisplayUtils.getScreenScale(activity),
								73 * DisplayUtils.getScreenScale(activity));
						ltvParams.setMargins(5, 5, 5, 5);
						itemText.setBackgroundResource(R.drawable.bg_selectcity_region_tv);
						itemText.setGravity(Gravity.CENTER);
						itemText.setTextColor(activity.getResources().getColor(R.color.black));
						itemText.setLayoutParams(ltvParams);
						itemText.setText(item.getAreaName());
						contentLayout.addView(itemText);

						itemText.setOnClickListener(new SelectAreaItemClickListener(this, item));
					}
				} else {

                    // A null or empty list ends selection at once with the default result.
                    activity.setResult(SelectCityActivity2.defaultType);
                    activity.finish();
				}
			}
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
	}
}
