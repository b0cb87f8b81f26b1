package com.valsavia.model.dynamic;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Moves the banner on by one page for each tick of BannerAutoScrollTask. A padding page is first
 * swapped for its real page, so the banner keeps looping.
 */
@SuppressLint("HandlerLeak")
class TopicHotListUiHandler extends Handler {
    final TopicHotListActivity activity;

    TopicHotListUiHandler(TopicHotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.snapBannerPosition();
        activity.bannerPager.setCurrentItem(activity.bannerPosition + 1, true);
    }
}
