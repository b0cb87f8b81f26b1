/*
 * Handles the delivery result for PaySuccessActivity. The main scroll view is revealed first, then
 * the reply decides between the success and failure texts. A null parse result or a server errinfo
 * shows the failure text. A clean reply sets showValidateCode, stores the validate code, shows the
 * order note and fills in the phone and code lines. The close and done listeners read
 * showValidateCode to decide whether to navigate home.
 */
package com.valsavia.model.pay;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.server.object.ResDeliverySuccess;

class PaySuccessActivityDeliveryCallback extends HttpHelper.ResponseCallback {
    PaySuccessActivityDeliveryCallback(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        ResDeliverySuccess deliverySuccess = JSON.parseObject(content, ResDeliverySuccess.class);
        activity.findViewById(R.id.main_sv).setVisibility(View.VISIBLE); // hidden in onCreate until this reply
        // Both error paths hide successText and show failText, so exactly one of the two is
        // visible after any reply.
        if(deliverySuccess == null) {
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
            activity.successText.setVisibility(View.GONE);
            activity.failText.setVisibility(View.VISIBLE);
        } else {
            String error = deliverySuccess.getErrinfo();
            if(error != null) {
                activity.showToast(error, Toast.LENGTH_SHORT);
                activity.successText.setVisibility(View.GONE);
                activity.failText.setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.tv_order_note).setVisibility(View.VISIBLE);
                activity.showValidateCode = true;
                activity.validateCode = deliverySuccess.getValidatecode();
                activity.successText.setVisibility(View.VISIBLE);
                activity.failText.setVisibility(View.GONE);
                // The phone comes from the PhoneNum preference with an empty default, so the label
                // can end without a number.
                String phone = activity.mApplication.getPreferenceStore().getString("PhoneNum", "");
                activity.phoneText.setText((new StringBuilder("您的手机号: ")).append(phone).toString());
                // A null code hides the code line entirely, rather than appending null to the
                // label.
                if(activity.validateCode == null)
                    activity.validateCodeText.setVisibility(View.GONE);
                else
                    activity.validateCodeText.setText((new StringBuilder("您的验证码: ")).append(activity.validateCode).toString());
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
        // The failure path also reveals main_sv, so the screen shows the failure text instead of
        // staying hidden.
        activity.findViewById(R.id.main_sv).setVisibility(View.VISIBLE);
        activity.successText.setVisibility(View.GONE);
        activity.failText.setVisibility(View.VISIBLE);
    }

    final PaySuccessActivity activity;

}
