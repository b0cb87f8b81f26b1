/*
 * Closes the activity's order dialog on click; orderDialog must already exist when this runs.
 */
package com.valsavia.model.venue;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final VenueAdminActivity activity;

    DismissClickListener(VenueAdminActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        activity.orderDialog.dismiss();
    }

}
