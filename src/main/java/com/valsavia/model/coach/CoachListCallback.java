/*
 * Processes one page of the coach list for CoachMainActivity. The parsed ResCoachlist is stored on
 * the activity, checked for an error and for page range, cached to a file for the first page, and
 * then shown. A network failure rolls back the page counter, and onFinish completes the list's
 * refresh state.
 */
package com.valsavia.model.coach;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.Request;
import com.valsavia.common.FileUtil;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.ResCoachlist;

class CoachListCallback extends HttpHelper.ResponseCallback {
    final CoachMainActivity activity;

    CoachListCallback(CoachMainActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onSuccess(String responseInfo) {
        activity.coachList = JSONObject.parseObject(responseInfo, ResCoachlist.class);

        if (activity.coachList == null) {
            Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
            return;
        }
        String errinfo = activity.coachList.getErrinfo();
        if (errinfo != null) {
            activity.showToast(errinfo, Toast.LENGTH_SHORT);
            return;
        }
        // Example: totalpage "3" with pageNum 4 gives 3 < 4, so the no-more-data toast is shown
        // and showList is skipped. A null or non-numeric totalpage makes parseInt throw
        // NumberFormatException.
        int totalpage = Integer.parseInt(activity.coachList.getTotalpage());//总页数
        if (totalpage < activity.pageNum) {
            activity.showToast("没有更多数据了", Toast.LENGTH_SHORT);
            return;
        }
        // Only page 0 is written to coachmain.txt, so the cached copy is always the first page.
        if(activity.pageNum == 0)
            FileUtil.writeFile("coachmain.txt", responseInfo, activity);

        activity.showList();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        // pageNum is stepped back by one but never goes below zero.
        if (activity.pageNum > 0) {
            activity.pageNum--;
        }
        Toast.makeText(activity.getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.listView.onRefreshComplete();
    }
}
