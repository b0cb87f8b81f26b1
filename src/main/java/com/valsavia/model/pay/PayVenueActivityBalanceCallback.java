/*
 * Loads the user's balance for PayVenueActivity and shows it as text with a currency suffix. The
 * balance checkbox is enabled only when the balance is nonzero.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.ResUsrinfo;

class PayVenueActivityBalanceCallback extends HttpHelper.ResponseCallback {
    PayVenueActivityBalanceCallback(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        ResUsrinfo user = JSON.parseObject(content, ResUsrinfo.class);
        // A null parse result and a request failure show the same failure toast. A server errinfo
        // is shown instead and leaves balanceAmount and the box unchanged.
        if(user == null)
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
        else
        if(user.getErrinfo() == null)
        {
            activity.balanceAmount = user.getBalance();
            // Example: "25" enables the box and displays 25 with the suffix, while null, "" or "0"
            // are normalised to "0" and disable it.
            if(activity.balanceAmount == null || activity.balanceAmount.equals("") || activity.balanceAmount.equals("0"))
            {
                activity.balanceAmount = "0";
                activity.balanceCheckBox.setEnabled(false);
            } else
            {
                activity.balanceCheckBox.setEnabled(true);
            }
            // balanceAmount cannot be null here, because the branch above replaced null with "0".
            activity.balanceText.setText((new StringBuilder(String.valueOf(activity.balanceAmount))).append("元").toString());
        } else
        {
            activity.showToast(user.getErrinfo(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
    }

    final PayVenueActivity activity;

}
