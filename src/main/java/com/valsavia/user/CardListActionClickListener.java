/*
 * Click handler that delegates to MyCardListActivity.finishPage() rather than calling finish()
 * directly.
 */
package com.valsavia.user;

import android.view.View;

class CardListActionClickListener implements View.OnClickListener
{
	final MyCardListActivity activity;

	CardListActionClickListener(MyCardListActivity myCardListActivity)
	{
		this.activity = myCardListActivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finishPage();
	}
}
