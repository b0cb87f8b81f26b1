/*
 * Scrolls the order screen's date strip horizontally. The scroll amount depends on the given
 * offset and the number of dates.
 */
package com.valsavia.model.venue;

import com.valsavia.common.DisplayUtils;

class VenueOrderScrollRunnable implements Runnable {

    final VenueOrderActivity2 activity;
    private final int scrollOffset;
    private final int itemCount;

	VenueOrderScrollRunnable(VenueOrderActivity2 activity, int scrollOffset, int itemCount) {
		this.activity = activity;

        this.scrollOffset = scrollOffset;
        this.itemCount = itemCount;
	}

	@Override
	public void run() {
		int so = scrollOffset;
		if (so <= 0) {
			// An offset of zero or less falls back to a quarter of the screen width. For example,
			// 1080 gives 270.
			so = DisplayUtils.getScreenWidth(activity) / 4;
		}
		if (itemCount < 2) {
			so = -so;
		} else if (itemCount > 4) {
			// One date scrolls left by the offset. More than four dates scale it by itemCount + 1,
			// so 6 dates and 270 give 1890. Two to four dates keep it as it is.
			so = so * (itemCount + 1);
		}

		activity.dateScroll.scrollTo(so, 0);
	}
}
