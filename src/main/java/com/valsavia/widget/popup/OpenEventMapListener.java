/*
 * Click listener on HomeEventPopup's finder text that opens the map screen through Navigator at
 * the owner's map mark coordinates.
 */
package com.valsavia.widget.popup;

import android.view.View;

import com.valsavia.common.Navigator;

class OpenEventMapListener implements View.OnClickListener {

    final HomeEventPopup owner;

    OpenEventMapListener(HomeEventPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // mapMark is read at click time, so a later setMapMark call takes effect.
        Navigator
                         .openMap(
                             this.owner.activity,
                             "",
                             owner.mapMark.igisx,
                             owner.mapMark.igisy,
                             0);
    }
}
