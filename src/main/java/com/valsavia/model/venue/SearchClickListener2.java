package com.valsavia.model.venue;

import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

/**
 * Search button before anything is typed: searches from page 0 with the keyword box's text.
 */
class SearchClickListener2 implements View.OnClickListener {

    final VenceSearchActivity2 activity;

    SearchClickListener2(VenceSearchActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        activity.pageIndex = 0;
        activity.searchVenues(activity.keywordEdit.getText().toString(), activity.pageIndex, false);
    }
}
