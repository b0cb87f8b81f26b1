/*
 * Handles the trade-history response for the balance screen. It parses the body into a
 * ValsaviaTradeResult, passes a successful result to onTradesLoaded, and otherwise shows a toast.
 * onFinish ends the pull-to-refresh state of the activity's list.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.ValsaviaTradeResult;

class TradeResultCallback extends HttpHelper.ResponseCallback {
    final MyBalanceActivity activity;

    TradeResultCallback(MyBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        ValsaviaTradeResult tradeResult = JSON.parseObject(result, ValsaviaTradeResult.class);

        // Null means the body was empty or null, and this is reported as a network error.
        if (tradeResult == null) {
            activity.showToast("网络异常", Toast.LENGTH_SHORT);
        } else if (tradeResult.errinfo == null) {
            activity.onTradesLoaded(tradeResult);
        } else {
            activity.showToast(tradeResult.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onFinish() {
        // The parent's finish handling runs before the refresh is marked complete.
        super.onFinish();
        activity.pullToRefreshList.onRefreshComplete();
    }
}
