/*
 * Handles the user balance reply for PayActivity. A parsed UserBalanceBean without errinfo stores
 * mcash in pendingType and shows its notice content. An unparsable body and a request failure give
 * the same network-error toast. A server errinfo is toasted as is.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.pay.result.UserBalanceBean;

class PayActivityBalanceCallback extends HttpHelper.ResponseCallback {
    PayActivityBalanceCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        UserBalanceBean userBalance = JSONObject.parseObject(content, UserBalanceBean.class);
        if (userBalance == null) {
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        } else {
            // pendingType is the value PayActivityCouponCheckedListener formats into the amount
            // hint, so a hint built before this reply keeps the older value.
            if (userBalance.errinfo == null) {
                // 加载余额成功
                activity.pendingType = userBalance.mcash;
                activity.showNotice(userBalance.noticecontent);
            } else {
                activity.showToast(userBalance.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    final PayActivity activity;

}
