/*
 * Responds to a tap on a city row and first reveals the panel that holds the area list, with an
 * animation, if it is not yet visible. It then saves the city's name and id in the
 * "valsavia_setting" preferences and blanks "SelectCity". Finally it asks the activity to load
 * that city's areas.
 */
package com.valsavia.model.other;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.app.util.PreferenceStore;
import com.valsavia.beans.ProvinceAndCityBean;
import com.valsavia.yiqidong.R;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCityActivity activity;

    CityItemClickListener(SelectCityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The animation plays only when the panel is hidden, so further taps while it is open skip
        // it.
        if (((View) activity.areaList.getParent()).getVisibility() != View.VISIBLE) {
            ((View) activity.areaList.getParent()).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.act_anim_in));
            ((View) activity.areaList.getParent()).setVisibility(View.VISIBLE);
        }

        ProvinceAndCityBean item = (ProvinceAndCityBean) parent.getItemAtPosition(position);
        String cityId = item.cityid;
        String cityName = item.cityname;


        PreferenceStore sp = new PreferenceStore(activity.getApplicationContext(), "valsavia_setting");
        // These writes come before loadAreas because CityAreaListCallback reads "SelectLocalName"
        // to label the whole-city entry.
        sp.saveString("SelectLocalName", cityName);
        sp.saveString("SelectID", cityId);
        sp.saveString("SelectCity", "");

        activity.loadAreas(cityId);
    }
}
