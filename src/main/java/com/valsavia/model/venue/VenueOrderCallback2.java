/*
 * Handles the venue order response for the selected date. A parse failure, an errinfo or a request
 * failure shows a toast; otherwise the order is cached in orderCache under the date and displayed.
 * DateSelectedListener checks that cache before it requests the same date again.
 */
package com.valsavia.model.venue;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.ResVenueOrder;

class VenueOrderCallback2 extends HttpHelper.ResponseCallback {

    final VenueAdminActivity activity;

    VenueOrderCallback2(VenueAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        ResVenueOrder order = JSON.parseObject(body, ResVenueOrder.class);
        if (order == null) {
            activity.showToast("请求数据失败", Toast.LENGTH_SHORT);
        } else {

            // Errors are not cached, so the same date is requested again the next time it is
            // selected.
            String errinfo = order.getErrinfo();
            if (errinfo != null) {
                activity.showToast(errinfo, Toast.LENGTH_SHORT);
            } else {
                // 缓存场馆预订信息
                activity.orderCache.put(activity.selectedWeekDate.getDate(), order);

                // 显示订场信息
                activity.showOrder(order);

            }

        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.showToast("请求数据失败", Toast.LENGTH_SHORT);
    }
}
