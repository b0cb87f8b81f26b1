/*
 * Handles a row's edit action. Club events, marked by isclubevents "1", only get a short toast.
 * Any other event opens the manage screen for its id with the arguments 1 and "manager".
 */
package com.valsavia.model.event.adapter;

import android.view.View;
import android.widget.Toast;

import com.valsavia.common.Navigator;
import com.valsavia.model.event.result.EventListBean;

/**
 * 编辑点击监听
 */
class EventManageClickListener implements View.OnClickListener {

    final MyEventListAdapter adapter;
    private final EventListBean event;

    EventManageClickListener(MyEventListAdapter adapter, EventListBean tBean) {

        this.adapter = adapter;
        this.event = tBean;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(event.isclubevents)) {
            Toast.makeText(adapter.activity, "球会活动请在管理版修改", Toast.LENGTH_SHORT).show();
        } else {
            Navigator.openEventManage(adapter.activity, event.ieventsid, 1, "manager");
        }
    }
}
