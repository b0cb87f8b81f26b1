/*
 * Forwards a click on the share button to the details activity's share method and does nothing
 * else.
 */
package com.valsavia.model.dynamic;

import android.view.View;

/**
 * Share button of the details screen.
 */
class ShareListener implements View.OnClickListener {
    final DynamicDetailsActivity activity;

    ShareListener(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share();
    }
}
