/*
 * Receives a location string and shows it in locationText, stops the refreshImage animation, then
 * makes the text visible and hides locationLayout.
 */
package com.valsavia.model.dynamic;

import android.view.View;

import com.valsavia.yiqidong.main.ResultCallback;

class DynamicCreateProgressListener implements ResultCallback {
    final DynamicCreateActivity activity;

    DynamicCreateProgressListener(DynamicCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        activity.locationText.setText(result);

        activity.refreshImage.clearAnimation();
        activity.locationText.setVisibility(View.VISIBLE);
        activity.locationLayout.setVisibility(View.GONE);
    }
}
