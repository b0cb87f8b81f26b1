/*
 * Handles the first order-step request for VenueOrderFirstActivity. The parsed bean is stored in
 * activity.orderFirstBean. If it carries no errinfo, the buttons are enabled and the bean is bound
 * to the screen. A null parse, an errinfo or a network failure shows a toast and disables the
 * buttons.
 */
package com.valsavia.model.venue;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.venue.result.VenueOrderFirstBean;

class VenueOrderFirstCallback extends HttpHelper.ResponseCallback {

    final VenueOrderFirstActivity activity;

	VenueOrderFirstCallback(VenueOrderFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String string) {
        // Stored before checking, so a failed parse leaves orderFirstBean null.
        activity.orderFirstBean = JSONObject.parseObject(string, VenueOrderFirstBean.class);
		if (activity.orderFirstBean == null) {
            activity.showToast("网络异常", Toast.LENGTH_SHORT);

            // Each failure path disables the buttons, so no later step can run on missing order
            // data.
            activity.setButtonsEnabled(false);
		} else {
			// The cast is needed because orderFirstBean is read back through the activity field.
			if (((VenueOrderFirstBean) activity.orderFirstBean).errinfo == null) {
                // Buttons are enabled before binding, so they stay enabled even while
                // bindOrderFirst runs.
                activity.setButtonsEnabled(true);

                activity.bindOrderFirst(activity.orderFirstBean);
			} else {
                activity.showToast(((VenueOrderFirstBean) activity.orderFirstBean).errinfo, Toast.LENGTH_SHORT);

                activity.setButtonsEnabled(false);
			}
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
		activity.showToast("网络异常", Toast.LENGTH_SHORT);

		activity.setButtonsEnabled(false);
	}
}
