/*
 * Turns the server's reply to a create-venue request into the outcome shown by AddVenceActivity.
 * If the JSON parses and carries no errinfo, the new venue's id and the typed name go back to the
 * caller as an OK result, and the activity closes. A null parse, a network failure or a present
 * errinfo only shows a toast.
 */
package com.valsavia.model.venue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.model.venue.result.AddVenceResult;

class AddVenueResultCallback extends HttpHelper.ResponseCallback {

	final AddVenceActivity activity;

	AddVenueResultCallback(AddVenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String string) {
		AddVenceResult rvo = JSON.parseObject(string,
				AddVenceResult.class);
		if (rvo == null) {
            activity.showToast("网络异常", Toast.LENGTH_SHORT);
		} else {
			// A null errinfo is the only success signal checked. The id field is passed on even if
			// it is null.
			if (rvo.errinfo == null) {

                activity.showToast("创建成功!", Toast.LENGTH_SHORT);

				Intent data = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("SelVenceId", rvo.ivenuesregisterid);
				// The name comes from the activity's edit field, not from the response.
				bundle.putString("SelVenceName", activity.nameEdit
						.getText().toString());
				bundle.putBoolean("isNew", true);
				data.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, data);

                activity.finish();
			} else {
                activity.showToast("创建失败!", Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	public void onFailure(Request request, Exception e) {
        activity.showToast("网络异常", Toast.LENGTH_SHORT);
	}
}
