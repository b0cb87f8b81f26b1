/*
 * Handles the account-history reply for EventGetMoneyActivity. A parsed EventAccountHistoryBean
 * without errinfo goes to showIncomeList. A null parse or an errinfo becomes a toast.
 */
package com.valsavia.user;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.EventAccountHistoryBean;

class EventGetMoneyHistoryCallback extends HttpHelper.ResponseCallback {
    final EventGetMoneyActivity activity;

    EventGetMoneyHistoryCallback(EventGetMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String resp) {
        EventAccountHistoryBean result = JSON.parseObject(resp, EventAccountHistoryBean.class);
        if (result == null) {
            this.activity.showToast("网络异常", Toast.LENGTH_SHORT);
        } else if (result.errinfo == null) {
            this.activity.showIncomeList(result);
        } else {
            this.activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request req, Exception exception) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.lv.onRefreshComplete();
    }
}
