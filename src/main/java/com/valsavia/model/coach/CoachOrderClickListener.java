/*
 * Confirms a coach booking from the pay dialog on the details screen. A zero duration is rejected;
 * otherwise the order type and total price go into the preference store, and PayActivity2 starts
 * with a description list, a booking type and an hour count.
 */
package com.valsavia.model.coach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.valsavia.model.pay.PayActivity2;

import java.util.ArrayList;

class CoachOrderClickListener implements View.OnClickListener {
        final CoachDetailsActivity activity;

        CoachOrderClickListener(CoachDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // getCountText is compared as a string, so only the exact text "0" is rejected.
            if ("0".equals(activity.payDialog.getCountText())) {
                activity.showToast("请选择预定时长", Toast.LENGTH_SHORT);
                return;
            }
            activity.mApplication.getPreferenceStore().putString("orderType_sel", "教练");
            activity.mApplication.getPreferenceStore().putString("ORDER_totalPrice", activity.payDialog.getTotalPrice() + "");
            Intent intent = new Intent(activity, PayActivity2.class);
            Bundle bundle = new Bundle();
            // tagList is cleared and refilled with one entry, so each order carries a single
            // description line.
            activity.tagList.clear();
            String coachStr = activity.payDialog.isTeachSelected() ? "" : "";
            activity.tagList.add(coachStr+" "+String.format("", activity.payDialog.getCountText()));
            // The cast needs tagList to be an ArrayList at runtime; otherwise it throws
            // ClassCastException.
            bundle.putStringArrayList("orderdes", (ArrayList<String>) activity.tagList);
            // booktype is "0" when teaching is selected in the dialog and "1" otherwise.
            bundle.putString("booktype", activity.payDialog.isTeachSelected() ? "0" : "1");
            bundle.putString("ihours", activity.payDialog.getCountText());
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.payDialog.dismiss();
        }
    }
