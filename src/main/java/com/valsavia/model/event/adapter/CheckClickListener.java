/*
 * Reverts the check box toggle that a click has just made, then asks its MyEventListAdapter to
 * send the open or close request for the event, based on the state the switch had before the
 * click.
 */
package com.valsavia.model.event.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.valsavia.model.event.result.EventListBean;

/**
 * 开关状态改变点击监听
 */
class CheckClickListener implements View.OnClickListener {

    final MyEventListAdapter adapter;
    private final EventListBean event;
    private final int position;

    CheckClickListener(MyEventListAdapter adapter, EventListBean tBean, int position) {

        this.adapter = adapter;
        this.event = tBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CompoundButton checkBox = (CompoundButton) v;
        // 先恢复点击前的选中状态，再按该状态提交请求
        checkBox.setChecked(!checkBox.isChecked());
        // True here means the event was open before the click, which makes updateEventStatus send
        // the stop command.
        adapter.updateEventStatus(checkBox.isChecked(), event.ieventsid,
                position);
    }
}
