/*
 * Runnable that hides the home map's banner layout, so it can be posted to a handler.
 */
package com.valsavia.home;

import android.view.View;

class HomeMapHideTask implements Runnable {
	final HomeMapActivity activity;
	
	HomeMapHideTask(HomeMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
        activity.bannerLayout.setVisibility(View.GONE);
    }
}
