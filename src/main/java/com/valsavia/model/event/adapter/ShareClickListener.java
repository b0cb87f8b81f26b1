/*
 * Opens a share popup for one event. It fills in a title, text naming the organizer, the event
 * logo as the image, and a share page address that carries the event id.
 */
package com.valsavia.model.event.adapter;

import android.view.View;

import com.valsavia.model.event.result.EventListBean;
import com.valsavia.widget.SharePopup;

import java.util.HashMap;

/**
 * 分享邀请点击监听
 */
class ShareClickListener implements View.OnClickListener {

    private final EventListBean event;
    private final int position;
    final MyEventListAdapter adapter;

    ShareClickListener(MyEventListAdapter adapter, EventListBean tBean, int position) {


        this.adapter = adapter;
        this.event = tBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> shrareMap = new HashMap<String, String>();
        shrareMap.put("title", "球友圈");
        shrareMap.put("text", String.format("%s的羽毛球场地已订好，就缺你了，来吧，去打球！报名补贴多。", event.sorganizer));
        shrareMap.put("imageurl", event.slogofile);
        shrareMap.put(
                "url",
                "http://www.eventshare.example/h5/PromulgatorShare.html?ieventsid="
                        + adapter.events.get(position).ieventsid);
        SharePopup sharePopup = new SharePopup(adapter.activity, String.format("活动编号%s", event.seventsno), shrareMap, 2);
        sharePopup.show();
    }
}
