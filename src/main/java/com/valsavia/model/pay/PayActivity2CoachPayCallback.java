/*
 * Handles the server reply to a coach payment order for PayActivity2. The body is parsed into
 * PayCoachResult and any error is shown as a toast. A valid order is saved and then either sent on
 * to payment or completed at once. onFinish calls the base first and then re-enables
 * activity.confirmButton.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.pk.result.PayCoachResult;

class PayActivity2CoachPayCallback extends HttpHelper.ResponseCallback {
    PayActivity2CoachPayCallback(PayActivity2 activity, String orderType) {
        this.activity = activity;
        this.orderType = orderType;
    }

    @Override
    public void onSuccess(String content) {
        // A null parse result is handled exactly like a transport failure, with the same toast.
        PayCoachResult coachResult = JSON.parseObject(content, PayCoachResult.class);
        if(coachResult == null)
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
        else {
            String errorMsg = coachResult.errinfo;
            if(errorMsg != null)
                activity.showToast(errorMsg, Toast.LENGTH_SHORT);
            else {
                // The pre-order is saved before branching, so both paths have it stored.
                // toResOrderSubmit is called again in each branch rather than reused.
                activity.savePreOrder(coachResult.toResOrderSubmit());
                // Payment is skipped when the amount is zero or orderType is "4". In that branch
                // the stored pre-order is overwritten with buildPayInfo's version of the order,
                // and orderType must not be null here.
                if (!activity.isAmountZero() && !orderType.equals("4")) {
                    activity.payByTag(coachResult.toResOrderSubmit());
                } else {
                    Toast.makeText(activity, "交易成功！", Toast.LENGTH_SHORT).show();
                    activity.savePreOrder(activity.buildPayInfo(coachResult.toResOrderSubmit()));
                }
            }

        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.confirmButton.setEnabled(true);
    }

    final PayActivity2 activity;
    private final String orderType;

}
