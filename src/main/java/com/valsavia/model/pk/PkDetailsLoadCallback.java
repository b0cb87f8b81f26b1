/*
 * Applies a page of PK details loaded by requestDetail. Page 0 fills the whole screen and decides
 * whether pull-up paging is enabled; later pages append their replies to backItems. onFinish then
 * ends the list's refresh indicator.
 */
package com.valsavia.model.pk;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper.ResponseCallback;
import com.valsavia.model.dynamic.result.DynamicDetailsBean;

class PkDetailsLoadCallback extends ResponseCallback {

    final PkDetailsActivity activity;

    PkDetailsLoadCallback(PkDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onSuccess(String json) {
        // The parsed result replaces activity.detail only when it is present and carries no error.
        DynamicDetailsBean result = JSON.parseObject(json, DynamicDetailsBean.class);
        if (result == null)
            Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
        else if (result.errinfo == null) {
            activity.detail = result;
            // itemIndex holds the total number of reply pages, parsed from a string; a non-numeric
            // value throws NumberFormatException.
            activity.itemIndex = Integer.parseInt(activity.detail.getTotalpageback());
            if (activity.pageIndex == 0) {
                activity.fillDetail();
                // Pulling up loads the next 10 replies while there is more than one page of them.
                activity.listView.setMode(activity.itemIndex > 1 ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.DISABLED);
            } else {
                // Later pages add to the replies already shown instead of replacing them.
                activity.backItems.addAll(activity.detail.getBackitems());
                activity.adapter.notifyDataSetChanged();
            }
            // Clamps the zero-based pageIndex to the last page, e.g. pageIndex 3 with 3 pages
            // becomes 2, so the next pull-up requests page 3 again.
            if (activity.pageIndex + 1 > activity.itemIndex)
                activity.pageIndex = activity.itemIndex - 1;
        } else {
            activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
            // An error whose text contains this marker closes the screen after the toast.
            if (result.errinfo.contains("已删除"))
                activity.finish();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Stops the list's refresh indicator once the request ends; onFailure itself does nothing.
        activity.listView.onRefreshComplete();
    }


}
