/*
 * Handles the server reply to an add-friend request for one row of a PhoneFriendsAdapter. A reply
 * with no error info shows the success message and turns the pressed button into a greyed,
 * disabled "已加好友" label; an error reply only shows its text as a toast.
 */
package com.valsavia.model.ballfriends.adapter;

import android.widget.Toast;
import android.graphics.Color;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.yiqidong.main.AppContext;

class AddFriendResultCallback extends HttpHelper.ResponseCallback {
    final PhoneFriendsAdapter host;
    private final TextView button;

    AddFriendResultCallback(PhoneFriendsAdapter host, TextView button) {
        this.host = host;
        this.button = button;
    }

    @Override
    public void onSuccess(String result) {
        CmdBaseResult baseInfo = JSON.parseObject(result, CmdBaseResult.class);
        // A body that does not parse into a result leaves the button unchanged and shows nothing.
        if (baseInfo == null) {
            return;
        }
        if (baseInfo.errinfo == null) {
            AppContext.showToast(baseInfo.successinfo, Toast.LENGTH_SHORT);
            button.setText("已加好友");
            button.setTextColor(Color.parseColor("#e3e3e3"));
            // Disabling the button stops further taps from sending the same add request again.
            button.setEnabled(false);
        } else {
            CommonUtils.showToast(host.context.getApplicationContext(), baseInfo.errinfo);
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
