/*
 * Accepts the input dialog's text as the contact phone only if CommonUtils.isPhoneNumber approves
 * it. Otherwise a toast asks for a correct number and the dialog stays open.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.Toast;

import com.valsavia.common.CommonUtils;

class PayVenueActivityPhoneListener implements View.OnClickListener
{
    PayVenueActivityPhoneListener(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!CommonUtils.isPhoneNumber(activity.inputDialog.getText()))
        {
            activity.showToast("请正确填写手机号",Toast.LENGTH_SHORT);
        } else
        {
            activity.phoneText.setText(activity.inputDialog.getText());
            activity.inputDialog.dismiss();
        }
    }

    final PayVenueActivity activity;
}
