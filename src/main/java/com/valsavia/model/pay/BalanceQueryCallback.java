/*
 * Handles the response to a user-info request for the pay screen. It parses the JSON into
 * ResUsrinfo and shows a toast on a failed request, a null parse or a server errinfo. Otherwise it
 * stores the balance on the activity and updates the balance row.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.ResUsrinfo;

class BalanceQueryCallback extends HttpHelper.ResponseCallback {

    BalanceQueryCallback(PayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, Exception exception) {
        Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String content) {
        ResUsrinfo usrinfo = (ResUsrinfo) JSON.parseObject(content, ResUsrinfo.class);
        if (usrinfo == null)
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
        else {
            String errinfo = usrinfo.getErrinfo();
            // A non-null errinfo shows the server's text as is and leaves the stored balance
            // untouched.
            if (errinfo != null) {
                activity.showToast(errinfo, Toast.LENGTH_SHORT);
            } else {
                // 余额更新
                activity.balanceAmount = usrinfo.getBalance();
                // A null, empty or "0" balance is normalised to "0". The balance checkbox is then
                // disabled with an opaque grey label, so an empty balance is displayed as "0元".
                if (activity.balanceAmount == null || activity.balanceAmount.equals("") || activity.balanceAmount.equals("0")) {
                    activity.balanceAmount = "0";
                    activity.payViews.balanceCheckBox.setEnabled(false);
                    activity.payViews.balanceNameText.setTextColor(0xff888888);
                } else {
                    // Any other value, such as "12.5", only sets the label to opaque black and
                    // does not change whether the checkbox is enabled.
                    activity.payViews.balanceNameText.setTextColor(0xff000000);
                }
                activity.payViews.balanceValueText.setText(new StringBuilder(String.valueOf(activity.balanceAmount)).append("元").toString());
            }
        }
    }

    final PayActivity2 activity;
}
