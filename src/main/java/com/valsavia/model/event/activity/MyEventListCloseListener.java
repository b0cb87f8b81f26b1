/*
 * Finishes the my-events screen on click.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class MyEventListCloseListener implements View.OnClickListener {
	final MyEventListActivity activity;
	
	MyEventListCloseListener(MyEventListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
