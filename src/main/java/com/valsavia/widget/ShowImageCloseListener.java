/*
 * Finishes the image activity on any click, without setting a result here.
 */
package com.valsavia.widget;

import android.view.View;

class ShowImageCloseListener implements View.OnClickListener {
    final ShowImageActivity activity;

    ShowImageCloseListener(ShowImageActivity input) {
        activity = input;
    }

    @Override
    public void onClick(View input) {
        activity.finish();
    }
}
