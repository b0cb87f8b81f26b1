/*
 * Click handler that closes the MyPocketActivity it holds by calling finish().
 */
package com.valsavia.user;

import android.view.View;

class PocketBackClickListener implements View.OnClickListener
{
	final MyPocketActivity activity;

	PocketBackClickListener(MyPocketActivity myPocketActivity)
	{
		this.activity = myPocketActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
