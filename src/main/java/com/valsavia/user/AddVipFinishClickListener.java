/*
 * Click handler that closes the AddVenceVipAct screen it was built with by calling finish() on it.
 */
package com.valsavia.user;

import android.view.View;

class AddVipFinishClickListener implements View.OnClickListener
{
	final AddVenceVipAct activity;

	AddVipFinishClickListener(AddVenceVipAct addVenceVipAct)
	{
		this.activity = addVenceVipAct;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
