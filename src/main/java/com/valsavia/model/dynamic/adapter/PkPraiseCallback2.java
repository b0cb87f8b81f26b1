/*
 * Handles the server reply to a PK praise request for one row. The JSON is parsed into
 * DynamicGoodResult, the row's praised flag and count are updated in the adapter's items, and
 * message 11 is posted to the adapter's handler. The message carries the position as text in obj,
 * the new state in arg1 and the new count in arg2. An unparsable reply or an errinfo is shown as a
 * toast, and request failures are ignored.
 */
package com.valsavia.model.dynamic.adapter;

import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.CommonUtils;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.dynamic.result.DynamicGoodResult;

class PkPraiseCallback2 extends HttpHelper.ResponseCallback {
	final DynamicListAdapter adapter;
	private final int position;

	PkPraiseCallback2(DynamicListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onSuccess(String arg0) {
		DynamicGoodResult result = JSON.parseObject(arg0, DynamicGoodResult.class);
		if (result == null) {
			Toast.makeText(adapter.activity, "网络请求异常", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.errinfo == null) {
			Message msg2 = Message.obtain();
			msg2.what = 11;
			msg2.obj = position + "";
			// q is read before any change, so both branches work from the old count.
			int q = Integer.parseInt(adapter.items.get(position).getIpraiseqty());

			// Flag "1" adds one. Flag "0" lowers the stored count only when it is above zero, and
			// clamps arg2 at 0, so q=0 keeps "0". Any other flag sends the message with arg1 and
			// arg2 left at 0.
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
				msg2.arg2 = (q - 1) < 0 ? 0 : q - 1;
			}
			adapter.handler.sendMessage(msg2);
		} else {
			CommonUtils.showToast(adapter.activity.getApplicationContext(), result.errinfo);
		}
	}

	@Override
	public void onFailure(Request arg0, Exception arg1) {
	}
}
