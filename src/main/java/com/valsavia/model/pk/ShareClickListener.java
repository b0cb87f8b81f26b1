package com.valsavia.model.pk;

import android.view.View;

/**
 * Share button of the PK details screen.
 */
class ShareClickListener implements View.OnClickListener {

    final PkDetailsActivity activity;

    ShareClickListener(PkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share();
    }
}
