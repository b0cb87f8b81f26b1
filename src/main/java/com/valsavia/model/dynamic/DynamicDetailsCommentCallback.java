/*
 * Handles the server reply to posting a comment on the details screen. The reply is parsed into a
 * repeat bean with fastjson, and the callback then updates state owned by DynamicDetailsActivity.
 * On success it hides the keyboard and clears the hint and reply-target fields, so the next
 * comment is not addressed to the previous target. It then either appends the new comment locally
 * or reloads the details. A server errinfo is shown as a toast instead, and a reply that parses to
 * null gets a fixed toast.
 */
package com.valsavia.model.dynamic;

import android.os.Handler;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.dynamic.result.DynamicDetailsBackitemsBean;
import com.valsavia.model.dynamic.result.DynamicDetailsRepeatBean;

class DynamicDetailsCommentCallback extends HttpHelper.ResponseCallback{

    /**
     * The activity whose fields this callback reads and mutates directly; they are
     * package-visible.
     */
    final DynamicDetailsActivity activity;

    DynamicDetailsCommentCallback(DynamicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        DynamicDetailsRepeatBean repeat = JSON.parseObject(response, DynamicDetailsRepeatBean.class);
        if (repeat == null) {
            Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
        } else {
            if (repeat.errinfo == null) {
                Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
                CommonUtils.hideKeyboard(activity);
                activity.replyInput.setHint("请输入...");
                activity.replyToUserId = "";
                activity.replyToName = "";
                activity.replyBackId = "";
                activity.replyToUserId = "";
                // The comment is appended locally only when pageIndex + 1 equals pendingCount,
                // e.g. pageIndex 2 with pendingCount 3. Otherwise loadDetails fetches again, so
                // the new comment comes from the server.
                if (activity.pageIndex+ 1 == activity.pendingCount) {
                    // The replying user's id is read from the preference store under "iuserid",
                    // defaulting to "".
                    DynamicDetailsBackitemsBean backItem = new DynamicDetailsBackitemsBean(
                            repeat.getIdynamicbackid(),
                            null,
                            repeat.getShfname(),
                            repeat.getShfhead(),
                            repeat.getShfcontent(),
                            repeat.getDhftime(),
                            repeat.getItouserid(),
                            repeat.getStoname(),
                            activity.mApplication.getPreferenceStore().getString("iuserid", ""),
                            repeat.getIbacktodynamicbackid(),
                            null
                    );
                    activity.backItems.add(backItem);
                    activity.backitemAdapter.notifyDataSetChanged();
                } else {
                    activity.loadDetails();
                }
                // The listener is posted to a Handler on the current thread, so it runs after this
                // callback returns and after the list change above.
                new Handler().post(new ChangeTelClickListener(this));
            } else {
                activity.showToast(repeat.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
