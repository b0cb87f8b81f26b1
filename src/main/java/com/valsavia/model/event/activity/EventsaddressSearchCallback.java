/*
 * Handles address search results. On page 0 it clears the shown list. It then merges the new items
 * ahead of the address history stored in PreferenceStore, keeps at most 10, removes duplicates and
 * saves the history back. Finally it appends only the server items to the adapter. An empty result
 * shows a toast and leaves the list unchanged.
 */
package com.valsavia.model.event.activity;

import android.widget.Toast;

import com.app.util.PreferenceStore;
import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.event.result.EventsaddressItem;
import com.valsavia.model.event.result.EventsaddressResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

class EventsaddressSearchCallback extends HttpHelper.ResponseCallback {
	final EventsaddressSearch search;

	EventsaddressSearchCallback(EventsaddressSearch search) {
		this.search = search;
	}

	@Override
	public void onSuccess(String response) {
		EventsaddressResult result = JSON.parseObject(response,
				EventsaddressResult.class);
		if (result == null) {
			Toast.makeText(search, "网络请求异常", Toast.LENGTH_SHORT).show();
		} else if (result.errinfo == null) {
			if (result.items.size() == 0) {
				Toast.makeText(search, "没有要查的活动地址", Toast.LENGTH_SHORT)
						.show();
			} else {

				if (search.pageIndex == 0) {
					search.addresses.clear();
				}

				PreferenceStore store = new PreferenceStore(
						search.getApplicationContext(), "valsavia_data");
				String items = store.getString("EventsaddressItems", "");
				List<EventsaddressItem> addressItem = new ArrayList<EventsaddressItem>();
				// New items go first, so they survive the trim below before older history does.
				addressItem.addAll(result.items);
				if (!"".equals(items)) {// 本地已保存的数据存在，则取出进行合并

					List<EventsaddressItem> a_items = JSON.parseArray(items,
							EventsaddressItem.class);
					addressItem.addAll(a_items);
				}
				// For example, 4 new and 9 stored items make 13, so isize is 3 and the last 3
				// stored items are dropped. The trim runs before deduplication, so the saved list
				// can hold fewer than 10.
				if (addressItem.size() > 10) {
					int isize = addressItem.size() - 10;
					for (int j = 0; j < isize; j++) {
						addressItem.remove(addressItem.size() - 1);
					}
				}
				// The LinkedHashSet removes duplicates by EventsaddressItem equality and keeps
				// list order.
				if (addressItem.size() > 0) {
					// HashSet删除重复数据
					HashSet<EventsaddressItem> h = new LinkedHashSet<EventsaddressItem>(
							addressItem);
					addressItem.clear();
					addressItem.addAll(h);
					// 保存数据
					String save = JSON.toJSONString(addressItem);
					store.saveString("EventsaddressItems", save);
				}

				// Only the server items are shown; the merged history is only saved.
				search.addresses.addAll(result.items);
				search.adapter.notifyDataSetChanged();
			}
		} else {
			search.showToast(result.errinfo, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Ends the pull-to-refresh animation after success or failure.
		search.listView.onRefreshComplete();
	}

	@Override
	public void onFailure(Request request, Exception e) {
		Toast.makeText(search, "网络请求异常", Toast.LENGTH_SHORT).show();
	}

}
