package com.valsavia.model.pk;

import android.content.Intent;
import android.view.View;

import com.valsavia.widget.ShowImageActivity;

/**
 * Picks the left image of the PK: one picture from the album, which onActivityResult then crops.
 */
class LeftImageClickListener implements View.OnClickListener {

    final PkCreateActivity activity;

    LeftImageClickListener(PkCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // startCrop names the crop file after selectedSide, so it is set before the picker opens.
        activity.selectedSide = "left";
        Intent intent = new Intent(activity, ShowImageActivity.class);
        intent.putExtra("sum", 1);
        activity.startActivityForResult(intent, activity.REQUEST_PICK);
    }
}
