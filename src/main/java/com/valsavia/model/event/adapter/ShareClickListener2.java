/*
 * Opens the share popup for a running event row. The map holds a fixed title, a message naming the
 * organizer, the event logo as the image, and a page URL that ends with the row's event id.
 */
package com.valsavia.model.event.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.valsavia.model.event.result.EventListBean;
import com.valsavia.widget.SharePopup;

import java.util.HashMap;

class ShareClickListener2 implements OnClickListener {
	final EventListAdapter2 adapter;
	private final EventListBean bean;

	ShareClickListener2(EventListAdapter2 eventListAdapter2, EventListBean item) {
		adapter = eventListAdapter2;
		bean = item;
	}

	@Override
	public void onClick(View v) {
		HashMap map = new HashMap();
		
		map.put("title", "17动");
		map.put("text", String.format("%s的羽毛球场地已订好，就缺你了，来吧，去打球！报名补贴多。", bean.sorganizer));
		map.put("imageurl", bean.slogofile);
		map.put("url", "http://www.eventsite.example/h5/SuccessShare.html?"
				+ "ieventsid=" + bean.ieventsid);
		SharePopup popup = new SharePopup(adapter.activity,
				String.format("活动编号%s", bean.seventsno), map, 2);
		popup.show();
	}
}
