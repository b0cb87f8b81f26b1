/*
 * Handles the server reply to a post praise request for one row. It parses DynamicGoodResult,
 * updates the row's praised flag and count in the adapter's items, and posts message 11 to the
 * adapter's handler. The message holds the position string in obj, 1 or 0 in arg1 and the new
 * count in arg2. A null parse or an errinfo becomes a toast, and request failures are ignored.
 */
package com.valsavia.model.dynamic.adapter;

import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.dynamic.result.DynamicGoodResult;

class PraiseCallback extends HttpHelper.ResponseCallback {
	final DynamicListAdapter adapter;
	private final int position;

	PraiseCallback(DynamicListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onSuccess(String response) {
		DynamicGoodResult result = JSON.parseObject(response, DynamicGoodResult.class);
		if (result == null) {
			Toast.makeText(adapter.activity, "网络请求异常", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.errinfo == null) {
			Message msg2 = Message.obtain();
			msg2.what = 11;
			msg2.obj = position + "";
			// The count is parsed once before updating. Example: q=4 with flag "1" stores "5" and
			// sends arg2=5; q=0 with flag "0" leaves "0" and sends arg2=0.
			int q = Integer.parseInt(adapter.items.get(position).getIpraiseqty());

			if ("1".equals(result.getFlag())) {
				adapter.items.get(position).setIsmypraise("1");
				if (adapter.items.get(position).getIpraiseqty() != null && !"".equals(adapter.items.get(position).getIpraiseqty())) {
					adapter.items.get(position).setIpraiseqty(q + 1 + "");
				}

				msg2.arg1 = 1;
				msg2.arg2 = q + 1;

			} else if ("0".equals(result.getFlag())) {
				adapter.items.get(position).setIsmypraise("0");
				if (adapter.items.get(position).getIpraiseqty() != null && !"".equals(adapter.items.get(position).getIpraiseqty()) && Integer.parseInt(adapter.items.get(position).getIpraiseqty()) > 0) {
					adapter.items.get(position).setIpraiseqty(q - 1 + "");
				}

				msg2.arg1 = 0;
				msg2.arg2 = Math.max(q - 1, 0);
			}
			// Any flag other than "1" or "0" still sends the message, with arg1 and arg2 left at
			// 0.
			adapter.handler.sendMessage(msg2);
		} else {
			CommonUtils.showToast(adapter.activity.getApplicationContext(), result.errinfo);
		}
	}

	@Override
	public void onFailure(Request arg0, Exception arg1) {
	}

}
