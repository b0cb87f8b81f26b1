/*
 * Forwards a click on the attached view to CoachDetailsActivity.shareCoach, which builds and opens
 * the share popup.
 */
package com.valsavia.model.coach;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final CoachDetailsActivity activity;

    ShareClickListener(CoachDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareCoach();
    }

}
