/*
 * Reacts to a date chosen in the week strip by recording it as the activity's selectedWeekDate and
 * as the VenueDate preference, then restyling the tabs. It shows that date's orders from
 * orderCache, or requests them when they are not cached. VenueOrderCallback2 later fills the cache
 * under the same date string.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.widget.AdapterView;

import com.valsavia.yiqidong.server.object.ResVenueOrder;
import com.valsavia.yiqidong.server.object.WeekDateObj;

class DateSelectedListener implements AdapterView.OnItemSelectedListener {

    final VenueAdminActivity activity;

    DateSelectedListener(VenueAdminActivity activity) {
        this.activity = activity;
    }

    /**
     * placeholderView still holds the previously selected tab while updateWeekTabs runs; it is
     * replaced only at the end.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        activity.selectedWeekDate = (WeekDateObj) parent.getItemAtPosition(position);
        String selectedDate = activity.selectedWeekDate.getDate();
        activity.mApplication.getPreferenceStore().put("VenueDate", selectedDate);

        // 切换日期样式
        activity.updateWeekTabs(view, activity.placeholderView);

        // 查询日期下片区对应的订单
        ResVenueOrder order = activity.orderCache.get(activity.selectedWeekDate.getDate());
        // On a cache miss it sends a request; once that date has been fetched successfully, later
        // selections read it from memory.
        if (order == null) {
            // 查询预定片区
            activity.requestVenueOrders();
        } else {
            activity.showOrder(order);
        }
        // 记录当前选中的日期视图
        activity.placeholderView = view;
    }

    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
