/*
 * Click listener for AddVenceVipAct that, unless ClickThrottle reports a repeat click on the same
 * view id, opens venue selection through Navigator.selectVenue with an empty Bundle.
 */
package com.valsavia.user;

import android.os.Bundle;
import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class AddVenueVipPickClick implements View.OnClickListener {
    final AddVenceVipAct activity;

    AddVenueVipPickClick(AddVenceVipAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        Navigator.selectVenue(this.activity, new Bundle());
    }
}
