/*
 * Opens the user info screen for a tapped row of the contacts search results, passing that
 * contact's customer id and name.
 */
package com.valsavia.model.ballfriends;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.model.ballfriends.bean.PhoneFriendBean;
import com.valsavia.common.Navigator;

/*搜索结果列表点击某个条目时的点击监听器*/
class PhoneSearchItemClickListener implements AdapterView.OnItemClickListener {

	final PhoneSearchAct activity;
	
	PhoneSearchItemClickListener(PhoneSearchAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
    	// The row position indexes the result adapter directly.
    	PhoneFriendBean phoneData = activity.resultAdapter.getPhoneFriend(position);  	
    	Bundle bundle = new Bundle();
    	bundle.putString("userName", phoneData.scustomername);
    	bundle.putString("ipubisherid", phoneData.icustomerid);
    	// Request code 1 sends the returned result to PhoneSearchAct's onActivityResult.
    	Navigator.startUserInfoForResult(activity, bundle, 1);
	}

}
