/*
 * Click handler that starts a call to the support line from EventCreateActivity, which supplies
 * both the context for CommonUtils.callPhone and the resources holding the number.
 */
package com.valsavia.model.event;

import android.view.View;

import com.valsavia.common.CommonUtils;
import com.valsavia.yiqidong.R;

class ServicePhoneListener implements View.OnClickListener{

    final EventCreateActivity activity;

    ServicePhoneListener(EventCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dials the number from the valsavia_service_phone string resource.
        CommonUtils.callPhone(activity, activity.getResources().getString(
                R.string.valsavia_service_phone));
    }
}
