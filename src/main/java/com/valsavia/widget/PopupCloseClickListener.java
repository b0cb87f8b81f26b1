/*
 * Click listener that dismisses the owning three-button popup, whichever view it is attached to.
 */
package com.valsavia.widget;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final ThreeButtonPopup host;

    PopupCloseClickListener(ThreeButtonPopup input) {
        host = input;
    }

    @Override
    public void onClick(View input) {
        host.dismiss();
    }
}
