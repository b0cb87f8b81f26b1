/*
 * Handles the venue order creation reply. The parsed PayVenueBean is stored on the activity before
 * it is checked, so a failed parse leaves payVenueBean null there. A clean reply stores the order
 * number under VenueOrderNo, calls updateEditable, sets VenueOrderFirstActivity.isFinish and saves
 * the order. It then either starts payment or reports success at once. onFinish re-enables
 * submitText after the base call.
 */
package com.valsavia.model.pay;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.pay.result.PayVenueBean;
import com.valsavia.model.venue.VenueOrderFirstActivity;

class PayVenueActivityOrderCallback extends HttpHelper.ResponseCallback {
    PayVenueActivityOrderCallback(PayVenueActivity activity, String orderType) {
        this.activity = activity;
        this.orderType = orderType;
    }

    @Override
    public void onSuccess(String content) {
        activity.payVenueBean = JSON.parseObject(content, PayVenueBean.class);
        if(activity.payVenueBean == null)
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
        else if(activity.payVenueBean.errinfo != null)
            activity.showToast(activity.payVenueBean.errinfo, Toast.LENGTH_SHORT);
        else {
            // Once this key is set, PayVenueActivityBackListener shows the cancel dialog instead
            // of just finishing.
            activity.mApplication.getPreferenceStore().putString("VenueOrderNo", activity.payVenueBean.getOrderno());
            activity.updateEditable();
            VenueOrderFirstActivity.isFinish = true;
            activity.saveOrderSubmit(activity.payVenueBean.getResOrder());
            // Payment is skipped when the amount is zero or orderType is "4", and writing
            // "4".equals keeps a null orderType from throwing. In that branch the saved order is
            // overwritten with createPayResult's version.
            if (!activity.isPayAmountZero() && !"4".equals(orderType)) {
                activity.startPay(activity.payVenueBean);
            } else {
                Toast.makeText(activity, "交易成功！", Toast.LENGTH_SHORT).show();
                activity.saveOrderSubmit(activity.createPayResult(activity.payVenueBean.getResOrder()));
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.submitText.setEnabled(true);
    }

    final PayVenueActivity activity;
    private final String orderType;

}
