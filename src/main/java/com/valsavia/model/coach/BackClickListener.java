/*
 * Closes the coach details screen by finishing its activity when the attached view is clicked.
 */
package com.valsavia.model.coach;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final CoachDetailsActivity activity;

    BackClickListener(CoachDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
