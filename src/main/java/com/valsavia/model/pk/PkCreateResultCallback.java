/*
 * Handles the reply to publishing a new PK. A successful result shows a toast, passes the new PK
 * id to shareToPlatform, sets RESULT_OK and closes the creation screen. A server error shows
 * errinfo, while a failed request or unparseable reply shows a network-error toast through the
 * application context.
 */
package com.valsavia.model.pk;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper.ResponseCallback;
import com.valsavia.model.pk.result.PkCreateBean;

class PkCreateResultCallback extends ResponseCallback {

    final PkCreateActivity activity;

    PkCreateResultCallback(PkCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Toast.makeText(activity.mApplication, "网络请求异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String json) {
        PkCreateBean bean = JSON.parseObject(json, PkCreateBean.class);
        if (bean != null) {
            if (bean.errinfo == null) {
                activity.showToast("发布成功", Toast.LENGTH_SHORT);
                activity.shareToPlatform(bean.getIpkid());
                // RESULT_OK is set before finish so the calling activity receives it.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else
                activity.showToast(bean.errinfo, Toast.LENGTH_SHORT);
        } else {
            Toast.makeText(activity.mApplication, "网络请求异常", Toast.LENGTH_SHORT).show();
        }
    }
}
