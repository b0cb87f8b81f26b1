/*
 * Hides the soft keyboard for the search activity when clicked. No search is started here, and
 * clicks that ClickThrottle flags as repeats are ignored.
 */
package com.valsavia.model.venue;

import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class SearchButtonClickListener implements View.OnClickListener {

    final VenceSearchActivity2 activity;

    SearchButtonClickListener(VenceSearchActivity2 activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (ClickThrottle.isRepeatClick(v.getId())) {
            return;
        }
        Navigator.hideKeyboard(activity);
    }
}
