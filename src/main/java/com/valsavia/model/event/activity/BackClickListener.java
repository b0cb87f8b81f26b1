/*
 * Closes the address search screen when the top bar's back button is clicked.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final EventsaddressSearch owner;

    BackClickListener(EventsaddressSearch owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
