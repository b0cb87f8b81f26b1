/*
 * Handles the recharge order reply for PayActivity. On success, it builds a new ResOrderSubmit
 * from the reply and the requested amount and stores it in activity.orderSubmit. Depending on
 * payType, it then either finishes at once or hands off to payByType. Errors, unparsable bodies
 * and request failures become toasts, and onFinish re-enables submitText after the base call.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.pay.result.RechargeResult;
import com.valsavia.user.MyBalanceActivity;
import com.valsavia.yiqidong.server.object.ResOrderSubmit;

class PayActivityRechargeCallback extends HttpHelper.ResponseCallback {
    PayActivityRechargeCallback(PayActivity activity, String amount, String payType) {
        this.activity = activity;
        this.amount = amount;
        this.payType = payType;
    }

    @Override
    public void onSuccess(String content) {
        RechargeResult rechargeResult = JSON.parseObject(content, RechargeResult.class);
        if(rechargeResult == null) {
            activity.showToast("网络异常", Toast.LENGTH_SHORT);
        } else if(rechargeResult.errinfo == null) {
            // A fresh object replaces any earlier orderSubmit. The same amount string fills both
            // the balance-pay and total fields, and the validate code is set to an empty string.
            activity.orderSubmit = new ResOrderSubmit();
            activity.orderSubmit.setOrderno(rechargeResult.orderno);
            activity.orderSubmit.setTnno(rechargeResult.tnno);
            activity.orderSubmit.setMbalancepay(amount);
            activity.orderSubmit.setMtotal(amount);
            activity.orderSubmit.setValidatecode("");
            activity.orderSubmit.wxaccesstoken = rechargeResult.wxaccesstoken;
            // Pay types "4" and "6" end the flow here with a success toast and finish(), while any
            // other type goes on to payByType. payType must not be null, since equals is called on
            // it.
            if(payType.equals("4") || payType.equals("6")) {
                activity.showToast("充值成功", Toast.LENGTH_SHORT);
                activity.finish();
            } else {
                activity.payByType(payType);
            }
            // needReload is set on every successful reply in both branches, including after
            // finish() has already been called.
            MyBalanceActivity.needReload = true;
        } else {
            activity.showToast(rechargeResult.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.showToast("网络异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.submitText.setEnabled(true);
    }

    final PayActivity activity;
    private final String amount;
    private final String payType;

}
