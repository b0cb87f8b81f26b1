/*
 * Handles the reply to deleting a comment: a successful result removes the comment at the stored
 * position from the activity's backItems and refreshes the adapter. A failed request or
 * unparseable reply shows a network-error toast, and a server error shows errinfo.
 */
package com.valsavia.model.pk;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper.ResponseCallback;
import com.valsavia.context.CmdBaseResult;

class DeleteCommentCallback extends ResponseCallback {

    final PkDetailsActivity activity;
    /**
     * Index into backItems captured when the delete was requested; it is expected to still point
     * at the same comment when the reply arrives.
     */
    private final int position;

    DeleteCommentCallback(PkDetailsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String json) {
        CmdBaseResult result = JSON.parseObject(json, CmdBaseResult.class);
        if (result == null)
            Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
        else if (result.errinfo == null) {
            activity.backItems.remove(position);
            activity.adapter.notifyDataSetChanged();
            Toast.makeText(activity, "删除评论成功", Toast.LENGTH_SHORT).show();
        } else
            activity.showToast(result.errinfo, Toast.LENGTH_SHORT);

    }
}
