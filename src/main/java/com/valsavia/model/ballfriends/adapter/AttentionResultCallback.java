/*
 * Handles the reply to the follow request sent from the ball-friend search list. When the server
 * confirms the friend was added, it removes the tapped row from the owner's list.
 */
package com.valsavia.model.ballfriends.adapter;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;

class AttentionResultCallback extends HttpHelper.ResponseCallback {
    final BallFriendSearchAdapter owner;
    private final int position;

    AttentionResultCallback(BallFriendSearchAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSuccess(String result) {
        CmdBaseResult cmdBaseResult = JSON.parseObject(result, CmdBaseResult.class);
        if (cmdBaseResult == null) {
            return;
        }
        if (cmdBaseResult.errinfo == null) {
            CommonUtils.showToast(owner.context, cmdBaseResult.successinfo);
            // Only an exact match of this success text removes the row; any other success message
            // is shown as a toast and leaves the list unchanged.
            if ("加为好友成功".equals(cmdBaseResult.successinfo)) {
                // position is the index captured when the row was bound, so it refers to the list
                // as it was at tap time.
                owner.friends.remove(position);
                owner.notifyDataSetChanged();
            }
        } else {
            CommonUtils.showToast(owner.context.getApplicationContext(), cmdBaseResult.errinfo);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
