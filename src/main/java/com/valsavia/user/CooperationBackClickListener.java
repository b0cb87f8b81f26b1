/*
 * Click handler that closes the UserCooperationActivity it holds by calling finish() on it.
 */
package com.valsavia.user;

import android.view.View;

class CooperationBackClickListener implements View.OnClickListener
{
	final UserCooperationActivity activity;

	CooperationBackClickListener(UserCooperationActivity userCooperationActivity)
	{
		this.activity = userCooperationActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
