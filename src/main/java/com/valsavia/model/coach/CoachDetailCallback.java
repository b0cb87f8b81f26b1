/*
 * Parses a response body into ResCoachDetail for CoachCreateActivity and hands a successful result
 * to its fillCoachDetail.
 */
package com.valsavia.model.coach;

import android.widget.Toast;
import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.ResCoachDetail;

class CoachDetailCallback extends HttpHelper.ResponseCallback{
    final CoachCreateActivity activity;
    CoachDetailCallback(CoachCreateActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(String body) {
        ResCoachDetail coachDetail = JSONObject.parseObject(body, ResCoachDetail.class);
        // A null parse gives a failure toast, and a non-null errinfo is shown instead of the data.
        // So fillCoachDetail only receives responses that parsed and carry no errinfo.
        if (coachDetail == null) {
            activity.showToast("请求数据失败", Toast.LENGTH_SHORT);
        } else {
            String info = coachDetail.getErrinfo();
            if (info != null) {
                activity.showToast(info, Toast.LENGTH_SHORT);
            } else {
            	activity.fillCoachDetail(coachDetail);
            }
        }
    }
    
    @Override
    public void onFailure(Request request, Exception e) {
    }
}
