/*
 * Completes AddBankActivity's submit. On success it hands a new MyBankListItemBean back to the
 * caller and closes the screen; otherwise it shows a message and leaves the form open.
 */
package com.valsavia.model.bank;

import android.app.Activity;
import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.beans.SubmitAddBankResultBean;
import com.valsavia.common.HttpHelper;
import com.valsavia.user.result.MyBankListItemBean;

class SubmitBankCallback extends HttpHelper.ResponseCallback {
    final AddBankActivity owner;

    SubmitBankCallback(AddBankActivity addBankActivity) {
        this.owner = addBankActivity;
    }

    @Override
    public void onFailure(Request request, Exception exception) {

    }

    @Override
    public void onSuccess(String response) {
        this.owner.submitResult = JSON.parseObject(response, SubmitAddBankResultBean.class);
        // A null errinfo means success; any other value is shown as-is.
        if (this.owner.submitResult == null) {
            this.owner.showToast("网络异常", Toast.LENGTH_SHORT);
        } else if (this.owner.submitResult.errinfo == null) {
            // Only the card id comes from the reply. Every other value is read from the form's
            // views at reply time, so the bank name is bankNameView's text and the typed values
            // arrive untrimmed.
            this.owner.newBankItem = new MyBankListItemBean(this.owner.submitResult.ibankcardid, this.owner.bankNameView.getText().toString(), this.owner.accountEdit.getText().toString(), this.owner.accountNameEdit.getText().toString(), this.owner.smsEdit.getText().toString(), this.owner.provinceEdit.getText().toString(), this.owner.cityEdit.getText().toString(), this.owner.branchEdit.getText().toString());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bank", this.owner.newBankItem);
            intent.putExtras(bundle);
            // The caller receives RESULT_OK with the bean under "bank". setResult comes before
            // finish so that the result is delivered.
            this.owner.setResult(Activity.RESULT_OK, intent);
            this.owner.finish();
        } else {
            this.owner.showToast(this.owner.submitResult.errinfo, Toast.LENGTH_SHORT);
        }
    }
}
