/*
 * Click listener that keeps the detail result captured at construction and, on click, asks the
 * create activity to confirm deleting that event by its ieventsid.
 */
package com.valsavia.model.event;

import android.view.View;

import com.valsavia.model.event.result.EventDetailNewResult;

class EventEditClickListener implements View.OnClickListener {
    final EventCreateActivity activity;
    private final EventDetailNewResult eventDetail;

    EventEditClickListener(EventCreateActivity activity, EventDetailNewResult eventDetailNewResult) {
        this.activity = activity;
        eventDetail = eventDetailNewResult;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteConfirm(eventDetail.ieventsid);
    }
}
