/*
 * Click listener on the contacts friend list that opens the invite screen and ignores repeated
 * clicks.
 */
package com.valsavia.model.ballfriends;

import android.view.View;

import com.valsavia.common.Navigator;
import com.valsavia.yiqidong.server.util.ClickThrottle;

/*
通讯录好友界面中，邀请好友的点击监听器，忽略重复点击
*/
class PhoneFriendInviteClickListener implements View.OnClickListener{

	final PhoneFriendListAct activity;
	
	PhoneFriendInviteClickListener(PhoneFriendListAct activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The throttle is keyed by this view's id, and a click it reports as repeated does
		// nothing.
		if(ClickThrottle.isRepeatClick(v.getId()))
			return;
		Navigator.startInvite(this.activity);
	}
}
