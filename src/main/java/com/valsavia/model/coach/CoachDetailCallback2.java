/*
 * Parses the coach-detail response straight into the activity's coachDetail field and calls
 * fillViews to populate the screen only when parsing succeeded and errinfo is null.
 */
package com.valsavia.model.coach;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.ResCoachDetail;

class CoachDetailCallback2 extends HttpHelper.ResponseCallback {
    final CoachDetailsActivity detailsActivity;

    CoachDetailCallback2(CoachDetailsActivity ctx) {
        detailsActivity = ctx;
    }

    @Override
    public void onSuccess(String responseInfo) {
        // coachDetail is replaced before any check, so a failed parse leaves it null on the
        // activity.
        detailsActivity.coachDetail = JSONObject.parseObject(responseInfo,ResCoachDetail.class);

        if (detailsActivity.coachDetail==null) {
            Toast.makeText(detailsActivity.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-null errinfo means the server rejected the request; its text is shown and the
        // views stay unfilled.
        if (detailsActivity.coachDetail.getErrinfo()!=null) {
            detailsActivity.showToast(detailsActivity.coachDetail.getErrinfo(), Toast.LENGTH_SHORT);
            return;
        }

        detailsActivity.fillViews();
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
