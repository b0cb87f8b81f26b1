package com.valsavia.model.dynamic;

import java.util.TimerTask;

/**
 * Timer tick of the banner. It runs on the timer thread, so it only asks the activity's UI handler
 * to move the pager.
 */
class BannerAutoScrollTask extends TimerTask {
    final TopicHotListActivity activity;

    BannerAutoScrollTask(TopicHotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler.sendEmptyMessage(0);
    }
}
