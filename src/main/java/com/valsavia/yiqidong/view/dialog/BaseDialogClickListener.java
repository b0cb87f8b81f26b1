package com.valsavia.yiqidong.view.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Passes which = 0, not BUTTON_POSITIVE, and leaves the dialog open; a null listener just dismisses.
 */
class BaseDialogClickListener implements View.OnClickListener{
	 final BaseDialog dialog;
     private final DialogInterface.OnClickListener listener;

     BaseDialogClickListener(BaseDialog dialog, DialogInterface.OnClickListener listener) {
         this.dialog = dialog;
         this.listener = listener;
     }
     @Override
     public void onClick(View v) {
         if (listener != null) {
             listener.onClick(dialog, 0);
         } else {
             dialog.dismiss();
         }
     }
}
