/*
 * Opens the impression screen for one event, using the event id captured when the row was bound
 * and the adapter's activity as the launching context.
 */
package com.valsavia.model.event.adapter;

import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.model.event.result.EventListBean;

/**
 * 活动印象点击监听
 */
class EventImpressionClickListener implements View.OnClickListener {

    final MyEventListAdapter adapter;
    private final EventListBean event;

    EventImpressionClickListener(MyEventListAdapter adapter,EventListBean tBean) {
        this.adapter = adapter;
        this.event = tBean;
    }

    @Override
    public void onClick(View v) {
        Navigator.openEventImpression(adapter.activity, event.ieventsid);
    }
}
