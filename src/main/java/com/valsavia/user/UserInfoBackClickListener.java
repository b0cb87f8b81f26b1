/*
 * Click handler that closes UserInfoActivity by calling finish() on it.
 */
package com.valsavia.user;

import android.view.View;

class UserInfoBackClickListener implements View.OnClickListener
{
	final UserInfoActivity activity;

	UserInfoBackClickListener(UserInfoActivity userInfoActivity)
	{
		this.activity = userInfoActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
