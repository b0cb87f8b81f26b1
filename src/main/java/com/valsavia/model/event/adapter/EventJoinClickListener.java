/*
 * When a row's join area is clicked, opens the detail screen of the event captured at bind time,
 * launched from the adapter's activity.
 */
package com.valsavia.model.event.adapter;

import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.model.event.result.EventListBean;

/**
 * 参与者点击监听
 */
class EventJoinClickListener implements View.OnClickListener {

    final MyEventListAdapter adapter;
    private final EventListBean event;

    EventJoinClickListener(MyEventListAdapter adapter, EventListBean tBean) {

        this.adapter = adapter;
        this.event = tBean;
    }

    @Override
    public void onClick(View v) {
        Navigator.openEventDetail(adapter.activity, event.ieventsid);
    }
}
