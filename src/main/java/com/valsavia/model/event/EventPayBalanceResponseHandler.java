package com.valsavia.model.event;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.pay.result.UserBalanceBean;

/**
 * Fetches the user's balance for the payment screen.
 */
class EventPayBalanceResponseHandler extends HttpHelper.ResponseCallback {
    final EventPayActivity activity;

    EventPayBalanceResponseHandler(EventPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        UserBalanceBean bean = JSONObject.parseObject(data, UserBalanceBean.class);
        if (bean == null) {
            activity.showToast("网络异常", Toast.LENGTH_SHORT);
        } else if (bean.errinfo == null) {
            // balanceUsed holds the whole balance as a number, while the label shows the server
            // text unchanged.
            activity.balanceUsed = activity.toDouble(bean.balance);
            activity.balanceCountView.setText(String.format("%s元", bean.balance));
            // A balance of zero or less disables the balance option. It is never enabled again
            // here.
            if (activity.balanceUsed <= 0) {
                activity.balanceCheckBox.setEnabled(false);
            }
        } else {
            activity.showToast(bean.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.showToast("网络异常", Toast.LENGTH_SHORT);
    }
}
