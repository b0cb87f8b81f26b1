/*
 * Handles the reply to joining an event from EventDetailActivity. When bpaysuccess is "1", the
 * loaded eventDetail is stamped with the activity's eventId, saved as JSON in preferences, and the
 * pay success screen opens. Any other value reports 支付出现异常！. A transport failure, a null parse and
 * an errinfo each show a toast. onFinish re-enables submitText after every outcome.
 */
package com.valsavia.model.event;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.util.PreferenceStore;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.common.Navigator;
import com.valsavia.model.event.result.EventSubmitResult;

class EventSubmitResponseHandler extends HttpHelper.ResponseCallback {
    final EventDetailActivity activity;

    EventSubmitResponseHandler(EventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Request arg0, Exception arg1) {
        activity.showToast("网络异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSuccess(String data) {
        EventSubmitResult result = JSON.parseObject(data, EventSubmitResult.class);
        if (result == null) {
            activity.showToast("网络异常", Toast.LENGTH_SHORT);
        } else if (result.errinfo == null) {
            if (result.bpaysuccess.equals("1")) {
                // Overwrites whatever ieventsid the detail reply held, so the saved JSON
                // identifies the event by the id the activity itself carries.
                activity.eventDetail.ieventsid = activity.eventId;
                PreferenceStore store = new PreferenceStore(activity, "valsavia_data");
                // Saved under "EventDetail" in "valsavia_data" before the pay success screen opens.
                store.saveString("EventDetail", JSONObject.toJSONString(activity.eventDetail));
                Navigator.openPaySuccess(activity);
            } else {
                activity.showToast("支付出现异常！", Toast.LENGTH_SHORT);
            }
        } else {
            activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.submitText.setEnabled(true);
    }
}
