/*
 * Handles the withdrawal-history reply for GetMoneyHistoryActivity. It stores the parsed
 * GetMoneyHistoryBean in the activity's history field, then either calls showHistory or shows a
 * toast.
 */
package com.valsavia.user;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.GetMoneyHistoryBean;

class GetMoneyHistoryCallback extends HttpHelper.ResponseCallback {
    final GetMoneyHistoryActivity activity;

    GetMoneyHistoryCallback(GetMoneyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String resp) {
        // The parse result is kept on the activity so that showHistory can read it. This is why
        // the checks below cast the field back to GetMoneyHistoryBean.
        this.activity.history = JSON.parseObject(resp, GetMoneyHistoryBean.class);
        if (this.activity.history == null) {
            this.activity.showToast("网络异常", Toast.LENGTH_SHORT);
        } else if (((GetMoneyHistoryBean) this.activity.history).errinfo == null) {
            this.activity.showHistory();
        } else {
            this.activity.showToast(((GetMoneyHistoryBean) this.activity.history).errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request req, Exception exception) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.listView.onRefreshComplete();
    }
}
