/*
 * Click handler that finishes EventPaySureActivity; fillViews attaches it to the action bar's back
 * button.
 */
package com.valsavia.model.event;

import android.view.View;

class FinishPaySureListener implements View.OnClickListener{

    final EventPaySureActivity activity;

    FinishPaySureListener(EventPaySureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
