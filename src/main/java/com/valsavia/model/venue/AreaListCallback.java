/*
 * Handles the area-list response for one city by parsing the JSON body into ResArealist and, on
 * success, rebuilding the activity's area list. The list starts with a '全部' entry for the whole
 * city, followed by the server's areas. A new AreaSelectClickListener holding this callback is
 * attached, so the listener reaches the activity through it. A parse failure or a request failure
 * shows a generic toast, and a non-null errinfo is shown in its place.
 */
package com.valsavia.model.venue;

import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Request;
import com.valsavia.common.HttpHelper;
import com.valsavia.yiqidong.server.object.AreaItem;
import com.valsavia.yiqidong.server.object.ResArealist;

import java.util.ArrayList;
import java.util.List;

/**
 * [区域列表回调处理]
 */
class AreaListCallback extends HttpHelper.ResponseCallback {

    final SelectCityActivity2 activity;
    private LinearLayout listLayout = null;

    /**
     * Becomes the area id of the '全部' entry, so choosing that entry stores this code itself as the
     * selection.
     */
    private final String cityCode;

    AreaListCallback(SelectCityActivity2 activity, String cityCode) {
        this.activity = activity;
        this.cityCode = cityCode;
    }

    @Override
    public void onSuccess(String body) {
        ResArealist resArealist = JSON.parseObject(body, ResArealist.class);
        if (resArealist == null) {
            Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
        } else {
            String errinfo = resArealist.getErrinfo();
            // A non-null errinfo counts as an error, and the current adapter is left in place.
            if (errinfo != null) {
                activity.showToast(errinfo, Toast.LENGTH_SHORT);
            } else {
                List<AreaItem> areaItems = resArealist.getItems();
                List<AreaItem> allAreaList = new ArrayList<AreaItem>();
                // Its display name comes from the cityName preference, or is empty when that is
                // unset; AreaSelectClickListener checks its UAreaName '全部' to end the selection.
                AreaItem allAreaItem = new AreaItem();
                allAreaItem.setAreaId(cityCode);
                allAreaItem.setAreaName(activity.mApplication.getPreferenceStore().get("cityName", ""));
                allAreaItem.setUAreaName("全部");
                allAreaList.add(allAreaItem);
                allAreaList.addAll(areaItems);
                activity.areaAdapter = activity.new AreaAdapter(activity, allAreaList);
                activity.areaList.setAdapter(activity.areaAdapter);
                activity.areaList.setOnItemClickListener(new AreaSelectClickListener(this));
            }
        }
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Toast.makeText(activity.getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
    }
}
