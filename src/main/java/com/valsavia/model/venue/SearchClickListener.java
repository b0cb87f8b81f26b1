/*
 * Starts a new venue search on click, using the text of the held Editable as it reads at click
 * time.
 */
package com.valsavia.model.venue;

import android.text.Editable;
import android.view.View;

import com.valsavia.yiqidong.server.util.ClickThrottle;

class SearchClickListener implements View.OnClickListener {

    final SearchTextWatcher owner;
    // 查询关键字
    private final Editable text;

    SearchClickListener(SearchTextWatcher owner, Editable text) {
        this.owner = owner;
        this.text = text;
    }

    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        // Resetting to page 0 and passing append false replaces the results instead of extending
        // them.
        owner.activity.pageIndex = 0;
        owner.activity.clearVenueFilter = true;
        owner.activity.searchVenues(text.toString(), owner.activity.pageIndex, false);
    }

}
