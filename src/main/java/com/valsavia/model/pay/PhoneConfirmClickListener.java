/*
 * Confirms the phone number typed in a dialog. An invalid number shows a toast and keeps the
 * dialog open. A valid one closes the dialog, copies the number into the pay screen's phone field
 * and saves it in the preference store under "PhoneNum".
 */
package com.valsavia.model.pay;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valsavia.common.CommonUtils;
import com.valsavia.yiqidong.server.util.ClickThrottle;

class PhoneConfirmClickListener implements View.OnClickListener {
    PhoneConfirmClickListener(PayActivity2 activity, EditText phoneInput, Dialog dialog) {
        this.activity = activity;
        this.phoneInput = phoneInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!ClickThrottle.isRepeatClick(view.getId()))
            if (!CommonUtils.isValidPhone(phoneInput.getText().toString()))
                Toast.makeText(activity.getApplicationContext(), "填写正确的手机号码", Toast.LENGTH_SHORT)
                        .show();
            else {
                dialog.dismiss();
                activity.payViews.phoneEdit.setText(phoneInput.getText().toString());
                // Stored after phoneEdit is set, so the field and the preference hold the same
                // text read from phoneInput.
                activity.mApplication.getPreferenceStore().put("PhoneNum", phoneInput.getText().toString());
            }
    }

    final PayActivity2 activity;
    private final EditText phoneInput;
    private final Dialog dialog;
}
