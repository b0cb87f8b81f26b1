/*
 * Dismisses the host three-button popup on any click, just as the close listener does.
 */
package com.valsavia.widget;

import android.view.View;

class PopupHideClickListener implements View.OnClickListener {
    final ThreeButtonPopup host;

    PopupHideClickListener(ThreeButtonPopup input) {
        host = input;
    }

    @Override
    public void onClick(View input) {
        host.dismiss();
    }
}
