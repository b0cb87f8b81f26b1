package com.valsavia.model.other;

import android.app.Activity;
import android.view.View;

import com.app.util.PreferenceStore;
import com.valsavia.beans.CityAndAreaBean;

/**
 * An area button of the chosen city: saves the area as the selection and closes the screen with
 * RESULT_OK.
 */
class RegionClickListener implements View.OnClickListener {

	final CityAreaListCallback owner;
	private final CityAndAreaBean area;

	RegionClickListener(CityAreaListCallback owner, CityAndAreaBean area) {
		this.owner = owner;
		this.area = area;
	}

	@Override
	public void onClick(View v) {
		PreferenceStore store = new PreferenceStore(owner.activity.getApplicationContext(), "valsavia_setting");
		store.saveString("SelectCity", area.areaname);
		store.saveString("SelectCityID", area.areaid);
		owner.activity.setResult(Activity.RESULT_OK);
		owner.activity.finish();
	}
}
