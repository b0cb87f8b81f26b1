/*
 * Opens the user info screen for the tapped contact in the phone friend list, passing the
 * contact's customer id and name.
 */
package com.valsavia.model.ballfriends;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.model.ballfriends.bean.PhoneFriendBean;
import com.valsavia.common.Navigator;

class PhoneFriendItemClickListener implements AdapterView.OnItemClickListener {

	final PhoneFriendListAct activity;
	
	PhoneFriendItemClickListener(PhoneFriendListAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
    	// The row position indexes the contact adapter directly.
    	PhoneFriendBean phoneData = activity.contactAdapter.getPhoneFriend(position);   	
    	Bundle bundle = new Bundle();
    	// These are the same ipubisherid and userName keys the search screens use when opening
    	// user info.
    	bundle.putString("ipubisherid", phoneData.icustomerid);
    	bundle.putString("userName", phoneData.scustomername);
    	// Request code 1 sends the returned result to PhoneFriendListAct's onActivityResult.
    	Navigator.startUserInfoForResult(this.activity, bundle, 1);
	}

}
