/*
 * Location result callback that shows the resolved address on the map activity under the "my
 * location" label, but only when the app holds a usable city code.
 */
package com.valsavia.home;

import com.valsavia.yiqidong.R;
import com.valsavia.yiqidong.main.AppContext;
import com.valsavia.yiqidong.main.ResultCallback;

class MapLocationCallback implements ResultCallback {
    final HomeMapActivity activity;

    MapLocationCallback(HomeMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String addr) {
        String cityCode = AppContext.getCityCode();
        // A null code, an empty code or the stored location-failed prompt text all mean there is
        // no fix, so the activity's display is left as it is.
        if (cityCode == null || "".equals(cityCode) || "定位失败,点击刷新重新定位！".equals(cityCode)) {
            return;
        }
        activity.setLocationCity(activity.getResources().getString(R.string.my_location), addr, "");
    }
}
