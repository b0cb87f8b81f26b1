/*
 * Handles the venue pictures reply by storing the parsed ResVenuespics on the image activity.
 * showImages is called only when parsing succeeded and errinfo is null. Any other outcome,
 * including a transport failure, leaves the screen without a message.
 */
package com.valsavia.model.venue;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.ResVenuespics;

final class VenueImagesCallback extends HttpHelper.ResponseCallback {

	final VenueImageShowActivity activity;

	VenueImagesCallback(VenueImageShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.venuePics = JSONObject.parseObject(result,
				ResVenuespics.class);

		if (activity.venuePics != null && activity.venuePics.getErrinfo() == null) {
			activity.showImages();
		}
	}

	@Override
	public void onFailure(Request request, Exception exception) {

	}
}
