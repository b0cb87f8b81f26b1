/*
 * Turns messages posted by CoachDetailsActivity.fillViews into calls on the activity: what 1 runs
 * onCollected, what 2 runs onNotCollected, and any other code is ignored.
 */
package com.valsavia.model.coach;

import android.os.Handler;
import android.os.Message;

class CoachDetailHandler extends Handler {
    final CoachDetailsActivity activity;

    CoachDetailHandler(CoachDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: // 已收藏
            activity.onCollected();
            break;
        case 2: // 未收藏
            activity.onNotCollected();
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
