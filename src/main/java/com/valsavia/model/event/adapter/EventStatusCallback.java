/*
 * Handles the reply to an event open or close request. Network failures, replies that parse to
 * null, and server errors each become a toast. Success is forwarded to the adapter's handler as a
 * message carrying the row position and the direction of the request.
 */
package com.valsavia.model.event.adapter;

import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.context.CmdBaseResult;

/**
 * 网络请求状态result处理
 */
class EventStatusCallback extends HttpHelper.ResponseCallback {

    private final boolean stop;
    private final int position;

    final MyEventListAdapter adapter;

    EventStatusCallback(MyEventListAdapter adapter,boolean isOpen, int position) {
        super();

        this.adapter = adapter;

        // Holds the isOpen value given by updateEventStatus, which is true when the stop command
        // was sent.
        this.stop = isOpen;
        this.position = position;
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Toast.makeText(adapter.activity.getApplicationContext(), "网络异常",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String responseString) {
        // 接口调用成功后返回的结果，根据结果判断状态是否更改成功
        CmdBaseResult res = JSON.parseObject(responseString,
                CmdBaseResult.class);
        if (res == null) {
            Toast.makeText(adapter.activity.getApplicationContext(), "网络异常",
                    Toast.LENGTH_SHORT).show();
        } else if (res.errinfo == null) {
            Message msg = Message.obtain();
            msg.what = 11;
            // arg2 is 0 after a stop request and 1 after a start request. For example, closing row
            // 4 sends what 11, arg1 4, arg2 0.
            msg.arg2 = stop == true ? 0 : 1;
            msg.arg1 = position;
            adapter.handler.sendMessage(msg);
        } else {
            CommonUtils.showToast(adapter.activity.getApplicationContext(),
                    res.errinfo);
        }
    }
}
