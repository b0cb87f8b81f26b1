package com.valsavia.model.pk;

import android.content.Intent;
import android.view.View;

import com.valsavia.widget.ShowImageActivity;

/**
 * Picks the right image of the PK: one picture from the album, which onActivityResult then crops.
 */
class RightImageClickListener implements View.OnClickListener {

    final PkCreateActivity activity;

    RightImageClickListener(PkCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // startCrop names the crop file after selectedSide, so it is set before the picker opens.
        activity.selectedSide = "right";
        Intent intent = new Intent(activity, ShowImageActivity.class);
        intent.putExtra("sum", 1);
        activity.startActivityForResult(intent, activity.REQUEST_PICK);
    }
}
