/*
 * Closes the dialog on any click; the which argument is ignored.
 */
package com.valsavia.yiqidong.server.util;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
