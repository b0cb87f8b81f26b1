/*
 * Handles the bank-card list response. It parses the body straight into the activity's
 * bankListBean field, then either asks the activity to redraw the list or shows the error as a
 * toast. onFinish then ends the pull-to-refresh state of the activity's list.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.MyBankListBean;

class BankListCallback extends HttpHelper.ResponseCallback {
    final MyBankListActivity activity;

    BankListCallback(MyBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // The result is stored on the activity so updateBankList can read it from there. A null
        // parse result also overwrites any earlier list.
        activity.bankListBean = JSON.parseObject(result, MyBankListBean.class);

        if (activity.bankListBean == null) {
            activity.showToast("网络异常", Toast.LENGTH_SHORT);
        } else if (((MyBankListBean) activity.bankListBean).errinfo == null) {
            activity.updateBankList();
        } else {
            activity.showToast(((MyBankListBean) activity.bankListBean).errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onFinish() {
        // The parent's finish handling runs first, then the refresh animation is stopped.
        super.onFinish();
        activity.refreshList.onRefreshComplete();
    }
}
