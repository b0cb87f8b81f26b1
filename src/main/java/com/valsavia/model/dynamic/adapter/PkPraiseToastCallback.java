/*
 * Applies the server reply to a praise toggle on one list row in the same way as PkPraiseCallback.
 * The row's ismypraise and count are updated, and message 11 goes to owner.handler with the
 * position in obj, the state in arg1 and the count in arg2. It differs only in showing server
 * errors with Toast.makeText on owner.context.
 */
package com.valsavia.model.dynamic.adapter;

import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.dynamic.result.DynamicGoodResult;

class PkPraiseToastCallback extends HttpHelper.ResponseCallback{

    private final DynamicPkListAdapter owner;
    private final int position;

    PkPraiseToastCallback(DynamicPkListAdapter owner, int position) {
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
                // The count is parsed up front for both branches, so it must be an integer string.
                int nums = Integer.parseInt(owner.items.get(position).getIpraiseqty());
                if ("1".equals(result.getFlag())) {
                    owner.items.get(position).setIsmypraise("1");
                    // The stored count is only incremented when non-empty. arg2 still reports nums
                    // + 1, e.g. 4 becomes 5.
                    if (owner.items.get(position).getIpraiseqty() != null && !"".equals(owner.items.get(position).getIpraiseqty())) {
                        owner.items.get(position).setIpraiseqty(String.valueOf(nums + 1));
                    }
                    msg.arg1 = 1;
                    msg.arg2 = nums + 1;
                } else if ("0".equals(result.getFlag())) {
                    owner.items.get(position).setIsmypraise("0");
                    // The decrement is skipped when the stored count is 0 or less, so it never
                    // goes negative.
                    if (owner.items.get(position).getIpraiseqty() != null && !"".equals(owner.items.get(position).getIpraiseqty())
                            && Integer.parseInt(owner.items.get(position).getIpraiseqty()) > 0) {
                        owner.items.get(position).setIpraiseqty(String.valueOf(nums - 1));
                    }
                    msg.arg1 = 0;
                    // Math.max keeps the reported count at 0 or above, consistent with the guard
                    // above.
                    msg.arg2 = Math.max(0, nums - 1);
                }
                // Sent for any flag; an unknown flag leaves arg1 and arg2 at 0.
                owner.handler.sendMessage(msg);
            } else {
                Toast.makeText(owner.context, result.errinfo, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
