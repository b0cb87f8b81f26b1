/*
 * On click, submits a venue order using the flag, text and title fixed at construction, then shows
 * the activity's dialog.
 */
package com.valsavia.model.pay;

import android.view.View;

class PayActivity2SubmitClickListener implements View.OnClickListener {
    PayActivity2SubmitClickListener(PayActivity2 activity, boolean flag, String text, String title) {
        this.activity = activity;
        this.flag = flag;
        this.text = text;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        activity.submitVenueOrder(flag, text, title);
        // show() runs as soon as submitVenueOrder returns, and its call does not depend on any
        // reply arriving.
        activity.dialog.show();
    }

    final PayActivity2 activity;
    private final boolean flag;
    private final String text;
    private final String title;

}
