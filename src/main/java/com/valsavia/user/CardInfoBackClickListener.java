/*
 * Click handler that closes MyCardInfoActivity by calling finish() on it.
 */
package com.valsavia.user;

import android.view.View;

class CardInfoBackClickListener implements View.OnClickListener
{
	final MyCardInfoActivity activity;

	CardInfoBackClickListener(MyCardInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
