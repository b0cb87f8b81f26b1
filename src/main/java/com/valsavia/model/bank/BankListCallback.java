/*
 * Fills AllBankListActivity's bank list from the server reply.
 */
package com.valsavia.model.bank;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.beans.OnlineCountAllBankBean;
import com.valsavia.common.HttpHelper;

class BankListCallback extends HttpHelper.ResponseCallback {
    final AllBankListActivity owner;

    BankListCallback(AllBankListActivity allBankListActivity) {
        this.owner = allBankListActivity;
    }

    @Override
    public void onFailure(Request request, Exception exception) {
    }

    @Override
    public void onSuccess(String response) {
        // The parsed bean is kept on the activity. Items are appended to the list shared with the
        // adapter only when they are present and non-empty, so a null or empty reply leaves the
        // list unchanged. Transport failures are ignored.
        this.owner.bankBean = JSON.parseObject(response, OnlineCountAllBankBean.class);
        if (!(this.owner.bankBean == null || this.owner.bankBean.getItems() == null || this.owner.bankBean.getItems().isEmpty())) {
            this.owner.bankItems.addAll(this.owner.bankBean.getItems());
            this.owner.bankAdapter.notifyDataSetChanged();
        }
    }
}
