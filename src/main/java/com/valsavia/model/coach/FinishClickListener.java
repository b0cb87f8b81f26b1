/*
 * Finishes the owning coach creation activity whenever the view it is attached to is clicked.
 */
package com.valsavia.model.coach;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
    final CoachCreateActivity activity;
    
    FinishClickListener(CoachCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.finish();
    }
    
}
