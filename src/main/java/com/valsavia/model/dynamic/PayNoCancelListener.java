package com.valsavia.model.dynamic;

import android.widget.Toast;

/**
 * Posted to the main thread when the publish request failed.
 */
class PayNoCancelListener implements Runnable {
    final DynamicCreateCallback callback;

    PayNoCancelListener(DynamicCreateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity.mApplication, "发布失败", Toast.LENGTH_SHORT).show();
    }
}
