/*
 * Handles the balance response for the balance screen. It parses the JSON body into a
 * UserBalanceBean, then either shows the balance with its notice or shows the server's error text
 * as a toast. A body that parses to null gives a generic network-error toast.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.pay.result.UserBalanceBean;

class BalanceCallback extends HttpHelper.ResponseCallback {
    final MyBalanceActivity activity;

    BalanceCallback(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        UserBalanceBean balanceResult = JSONObject.parseObject(result, UserBalanceBean.class);

        // fastjson returns null here when the body text is null or empty.
        if (balanceResult == null) {
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        } else if (balanceResult.errinfo == null) {
            // Example: a balance of "12.5" is shown as "12.5元".
            activity.balanceText.setText(String.format("%s元", balanceResult.balance));
            activity.showNotice(balanceResult.noticecontent);
        } else {
            activity.showToast(balanceResult.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }
}
