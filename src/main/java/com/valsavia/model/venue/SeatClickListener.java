/*
 * Toggles a seat cell in the venue booking grid. The view's Integer tag selects the activity's
 * saved seat, and that seat's kind decides the action. Kind '0' marks or unmarks the seat as
 * chosen, swapping the checked and available backgrounds (big or small per the large flag) and
 * adding it to or removing it from dateSeats. Kind '1' queries orders for that site at the
 * selected date and time. Afterwards dateSeats is sorted and stored in seatsByDate under the date,
 * and the total is recalculated.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.valsavia.common.CommonUtils;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.object.SeatSaveObj;
import com.valsavia.yiqidong.server.object.TimePriceObj;
import com.valsavia.yiqidong.server.object.VenueSeatItem;
import com.valsavia.yiqidong.server.util.ClickThrottle;

import java.util.Collections;
import java.util.Iterator;

/**
 * [场馆座位点击监听]
 */
class SeatClickListener implements View.OnClickListener {

    final VenueAdminActivity activity;
    private final boolean large;
    /**
     * Supplies the price copied into a seat when it becomes chosen.
     */
    private final TimePriceObj seatInfo;

    SeatClickListener(VenueAdminActivity activity, TimePriceObj seatInfo, boolean large) {
        this.activity = activity;
        this.seatInfo = seatInfo;
        this.large = large;
    }

    public void onClick(View view) {
        if (ClickThrottle.isRepeatClick(view.getId())) {
            return;
        }
        // The tag must hold an Integer, or this cast throws.
        int mask = (Integer) view.getTag();
        SeatSaveObj savedSeat = activity.getSeatAt(mask);
        VenueSeatItem item = savedSeat.getSeatItem();
        String time = savedSeat.getTime();
        String seatkey = savedSeat.getSeatKey();

        // An empty or '0' seat key only shows a toast; the lists and the total stay unchanged.
        if (!"".equals(seatkey) && !"0".equals(seatkey)) {
            ImageView seatImage = savedSeat.getImageView();
            char kind = savedSeat.getKind();
            if (kind == '0') {
                String itemId = item.getSiteid();
                String price = seatInfo.getPrice();
                // Built before the checked test, but added to the list only when the seat is being
                // chosen.
                SeatSaveObj newSeat = new SeatSaveObj(time, itemId, item, seatImage, activity.selectedWeekDate, price);
                // 如果已选择座位
                if (activity.isSeatChecked(seatImage)) {
                    if (large) {
                        seatImage.setBackgroundResource(R.drawable.shape_hasseat_big);
                    } else {
                        seatImage.setBackgroundResource(R.drawable.shape_hasseat_small);
                    }
                    // Removes every entry with this site id and time, so any duplicates are
                    // cleared as well.
                    Iterator<SeatSaveObj> seats = activity.dateSeats.iterator();
                    while (seats.hasNext()) {
                        SeatSaveObj seatSave = seats.next();

                        if (seatSave.getItemId().equals(itemId) && seatSave.getTime().equals(time)) {
                            seats.remove();
                        }
                    }
                } else {
                    if (large) {
                        seatImage.setBackgroundResource(R.drawable.shape_checkseat_big);
                    } else {
                        seatImage.setBackgroundResource(R.drawable.shape_checkseat_small);
                    }
                    activity.dateSeats.add(newSeat);
                }
            } else if (kind == '1') {
                // Reformats the selected date from yyyy-MM-dd into the yyyy.MM.dd-yyyy.MM.dd
                // pattern that the order query is given.
                String date = CommonUtils.convertDate(activity.selectedWeekDate.getDate(), "yyyy-MM-dd", "yyyy.MM.dd-yyyy.MM.dd");
                activity.queryOrders(item.getSiteid(), date, time);
            }
            // Also runs for kinds other than '0', relying on the natural ordering of SeatSaveObj.
            Collections.sort(activity.dateSeats);
            // Map.put stores the same list object, so later changes to dateSeats also show through
            // seatsByDate.
            activity.seatsByDate.put(activity.selectedWeekDate.getDate(), activity.dateSeats);

            activity.calculateTotal();

        } else {
            Toast.makeText(activity.getApplicationContext(), "价格异常,该场地不可预定", Toast.LENGTH_SHORT).show();
        }
    }

}
