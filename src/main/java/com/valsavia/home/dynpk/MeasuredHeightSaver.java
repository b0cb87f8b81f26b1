/*
 * Stores the page header's measured height under "measuredHeight" in the "valsavia_data"
 * preferences. A height of 0 is skipped, so a previously saved value is kept.
 */
package com.valsavia.home.dynpk;

import com.app.util.PreferenceStore;

/**
 * 测量高度保存
 */
class MeasuredHeightSaver implements Runnable {

    final DynpkFragment page;

    MeasuredHeightSaver(DynpkFragment page) {
        this.page = page;
    }

    @Override
    public void run() {
        int measuredHeight = page.headerView.getMeasuredHeight();
        if (measuredHeight != 0) {
            PreferenceStore ps = new PreferenceStore(
                    page.getHostActivity().getApplicationContext(), "valsavia_data");
            ps.saveInt("measuredHeight", measuredHeight);
        }
    }
}
