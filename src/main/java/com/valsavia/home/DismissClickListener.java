/*
 * Dialog button handler that closes the dialog it was clicked in, whatever button index is passed,
 * and keeps a reference to its version-check task.
 */
package com.valsavia.home;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final HomeMapActivity.VersionCheckTask owner;

    DismissClickListener(HomeMapActivity.VersionCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
