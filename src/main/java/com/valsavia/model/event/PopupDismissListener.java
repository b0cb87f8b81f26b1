/*
 * Dismiss handler for a popup on EventCreateActivity: however the popup closes, it navigates home
 * and finishes the creation screen.
 */
package com.valsavia.model.event;

import android.content.Context;
import android.widget.PopupWindow;

import com.valsavia.common.Navigator;

class PopupDismissListener implements PopupWindow.OnDismissListener{

    final EventCreateActivity activity;

    PopupDismissListener(EventCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        Navigator.goHome((Context) activity);
        activity.finish();
    }
}
