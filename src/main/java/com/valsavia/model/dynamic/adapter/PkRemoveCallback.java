/*
 * Handles the reply to the pkremove request sent by the adapter's deletePk. On success it asks the
 * activity to drop the row at the stored position; otherwise it shows a network toast or the
 * server's error text.
 */
package com.valsavia.model.dynamic.adapter;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.dynamic.result.DynamicHomeBean;

class PkRemoveCallback extends HttpHelper.ResponseCallback {

    final DynamicPkListAdapter adapter;
    private final int position;

    PkRemoveCallback(DynamicPkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * A failed request shows a toast, and the row stays.
     */
    @Override
    public void onFailure(Request request, Exception e) {
        Toast.makeText(adapter.context, "网络请求异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String result) {
        // The PK reply is parsed with the same DynamicHomeBean type, and only its CmdBaseResult
        // errinfo field is read.
        CmdBaseResult rlt = JSON.parseObject(result, DynamicHomeBean.class);

        if (rlt == null) {
            Toast.makeText(adapter.context, "网络请求异常", Toast.LENGTH_SHORT).show();
        } else {
            // A null errinfo counts as success; only then is the row removed and "删除成功" shown.
            if (rlt.errinfo == null) {
                adapter.activity.removeItem(position);
                Toast.makeText(adapter.context, "删除成功", Toast.LENGTH_SHORT).show();
            } else {
                CommonUtils.showMessage(adapter.context.getApplicationContext(), rlt.errinfo);
            }
        }
    }

}
