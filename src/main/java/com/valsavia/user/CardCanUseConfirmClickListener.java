/*
 * On click, passes the fixed arguments "1" and 0 to finishWithCard on the owning screen, then
 * closes it.
 */
package com.valsavia.user;

import android.view.View;

class CardCanUseConfirmClickListener implements View.OnClickListener
{
	final MyCardCanUseListActivity activity;

	CardCanUseConfirmClickListener(MyCardCanUseListActivity myCardCanUseListActivity)
	{
		this.activity = myCardCanUseListActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finishWithCard("1", 0);
		activity.finish();
	}
}
