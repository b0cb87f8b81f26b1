/*
 * Click handler that closes MyPointActivity by calling finish() on it.
 */
package com.valsavia.user;

import android.view.View;

class PointBackClickListener implements View.OnClickListener
{
	final MyPointActivity activity;

	PointBackClickListener(MyPointActivity myPointActivity)
	{
		this.activity = myPointActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
