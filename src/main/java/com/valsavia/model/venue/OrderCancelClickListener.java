/*
 * Deletes one order on click, passing the activity the order number of the OrderItem this listener
 * was built with.
 */
package com.valsavia.model.venue;

import android.view.View;

import com.valsavia.yiqidong.server.object.OrderItem;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class OrderCancelClickListener implements View.OnClickListener {

    final VenueAdminActivity activity;
    private final OrderItem orderItem;

    OrderCancelClickListener(VenueAdminActivity activity, OrderItem orderItem) {
        this.activity = activity;
        this.orderItem = orderItem;
    }

    public void onClick(View v) {
        // Clicks that ClickThrottle reports as repeats for this view id are ignored, so no second
        // delete is sent.
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        activity.deleteOrder(orderItem.getOrderno());
    }

}
