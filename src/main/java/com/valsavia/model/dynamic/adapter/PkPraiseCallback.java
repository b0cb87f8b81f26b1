/*
 * Applies the server reply to a praise toggle on one list row. It updates the row's ismypraise and
 * praise count in the adapter's items. It then sends message 11 to the adapter's handler: the
 * position as a string in obj, the new state in arg1 and the new count in arg2. Server errors
 * appear as a toast through CommonUtils on the application context.
 */
package com.valsavia.model.dynamic.adapter;

import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.dynamic.result.DynamicGoodResult;

class PkPraiseCallback extends HttpHelper.ResponseCallback{

    private final DynamicPkListAdapter owner;
    private final int position;

    PkPraiseCallback(DynamicPkListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSuccess(String response) {
        DynamicGoodResult result = JSON.parseObject(response, DynamicGoodResult.class);
        if (result == null) {
            Toast.makeText(owner.context, "网络请求异常", Toast.LENGTH_SHORT).show();
        } else {
            if (result.errinfo == null) {

                Message msg = Message.obtain();
                msg.what = 11;
                msg.obj = position+"";
                // Parsed before the flag is checked, so the stored count must be an integer string
                // or parseInt throws.
                int nums = Integer.parseInt(owner.items.get(position).getIpraiseqty());
                if ("1".equals(result.getFlag())) {
                    owner.items.get(position).setIsmypraise("1");
                    // The stored count is changed only when non-empty, while arg2 is computed from
                    // nums either way.
                    if (owner.items.get(position).getIpraiseqty() != null && !"".equals(owner.items.get(position).getIpraiseqty())) {
                        owner.items.get(position).setIpraiseqty(String.valueOf(nums + 1));
                    }
                    msg.arg1 = 1;
                    msg.arg2 = nums + 1;
                } else if ("0".equals(result.getFlag())) {
                    owner.items.get(position).setIsmypraise("0");
                    if (owner.items.get(position).getIpraiseqty() != null && !"".equals(owner.items.get(position).getIpraiseqty())
                            && Integer.parseInt(owner.items.get(position).getIpraiseqty()) > 0) {
                        owner.items.get(position).setIpraiseqty(String.valueOf(nums - 1));
                    }
                    msg.arg1 = 0;
                    // Clamped at 0, e.g. a count of 0 gives 0 rather than -1, which matches the
                    // guard that skips the stored decrement.
                    msg.arg2 = Math.max(nums - 1, 0);
                }
                // If the flag is neither "1" nor "0", the message is still sent, with arg1 and
                // arg2 left at 0 from Message.obtain.
                owner.handler.sendMessage(msg);
            } else {
                CommonUtils.showToast(owner.context.getApplicationContext(), result.errinfo);
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
