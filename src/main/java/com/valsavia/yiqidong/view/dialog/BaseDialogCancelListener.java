package com.valsavia.yiqidong.view.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Calls the listener with which = 0 first, then dismisses; a null listener just dismisses.
 */
class BaseDialogCancelListener implements View.OnClickListener{
	 final BaseDialog dialog;
     private final DialogInterface.OnClickListener listener;

     BaseDialogCancelListener(BaseDialog dialog, DialogInterface.OnClickListener listener) {
         this.dialog = dialog;
         this.listener = listener;
     }
     @Override
     public void onClick(View v) {
         if (listener != null) {
             listener.onClick(dialog, 0);
         }
         dialog.dismiss();
     }
}
