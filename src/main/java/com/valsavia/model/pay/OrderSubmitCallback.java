/*
 * Handles the order-submit response by parsing it into ResOrderSubmit and reporting failures and
 * server errors by toast. On success it saves the pre-order, then either starts a payment through
 * payByTag or shows a success toast and finishes the activity. onFinish re-enables the confirm
 * button that PayClickListener disables before submitting.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.ResOrderSubmit;

class OrderSubmitCallback extends HttpHelper.ResponseCallback {
    OrderSubmitCallback(PayActivity2 activity, String payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onSuccess(String content) {
        ResOrderSubmit submitResult = (ResOrderSubmit) JSON.parseObject(content, ResOrderSubmit.class);
        if (submitResult == null)
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
        else {
            String errinfo = submitResult.getErrinfo();
            if (errinfo != null) {
                activity.showToast(errinfo, Toast.LENGTH_SHORT);
            } else {
                // The pre-order is saved before branching, so it is kept whether or not a payment
                // follows.
                activity.savePreOrder(submitResult);
                // payByTag runs only for a chosen pay box whose tag is not "0" and a payType other than
                // "4" (paid from the balance alone, no box is chosen). Every other case reports success
                // and closes the screen.
                if (activity.selectedPayBox != null && !activity.selectedPayBox.getTag().toString().equals("0") && !payType.equals("4"))
                    activity.payByTag(submitResult);
                else {
                    // Example: payType "4" lands here even when a box tagged "2" is selected, so
                    // no payment is started.
                    Toast.makeText(activity, "交易成功！", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception exception) {
        Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after super.onFinish, so the button can be tapped again after an error toast.
        activity.confirmButton.setEnabled(true);
    }

    final PayActivity2 activity;
    private final String payType;
}
