/*
 * Handles the server reply to posting a comment on the PK details screen. On success it hides the
 * keyboard, resets the input hint and the activity's reply-target fields, then either appends the
 * new comment to the loaded list or reloads details, and finally posts a scroll-to-bottom task. An
 * error result shows errinfo; a failed request does nothing.
 */
package com.valsavia.model.pk;

import android.os.Handler;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper.ResponseCallback;
import com.valsavia.model.dynamic.result.DynamicDetailsBackitemsBean;
import com.valsavia.model.pk.result.PkDetailsRepeatBean;

class CommentCallback extends ResponseCallback {

    final PkDetailsActivity activity;

    CommentCallback(PkDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onSuccess(String json) {
        PkDetailsRepeatBean result = JSON.parseObject(json, PkDetailsRepeatBean.class);
        if (result == null)
            Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
        else if (result.errinfo == null) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            CommonUtils.hideKeyboard(activity);
            activity.inputEdit.setHint("请输入...");
            // Resetting the reply target keeps it from carrying over to the next comment.
            activity.replyToUserId = "";
            activity.replyToName = "";
            activity.replyToBackId = "";
            activity.replyToUserId = "";
            // pageIndex is zero-based and itemIndex holds the page count, so this holds only when
            // the last page is loaded, e.g. pageIndex 2 with itemIndex 3; the new comment is then
            // built from the reply and appended, otherwise requestDetail reloads.
            if (activity.pageIndex + 1 == activity.itemIndex) {
                DynamicDetailsBackitemsBean item = new DynamicDetailsBackitemsBean(null,
                        result.getIpkbackid(), result.getShfname(), result.getShfhead(),
                        result.getShfcontent(), result.getDhftime(), result.getItouserid(),
                        result.getStoname(), activity.mApplication.getPreferenceStore().getString("iuserid", ""), null, result
                                .getIbacktopkbackid());
                activity.backItems.add(item);
                activity.adapter.notifyDataSetChanged();
            } else
                activity.requestDetail();
            // Posting defers the scroll until the current callback has returned, after the list
            // change above has been queued.
            Handler handler = new Handler();
            handler.post(new ScrollToBottomTask(this));
        } else
            activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
    }
}
