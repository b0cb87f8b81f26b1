package com.valsavia.model.dynamic;

import android.widget.Toast;

/**
 * Posted to the main thread when the publish reply could not be parsed.
 */
class PhoneConfirmListener implements Runnable {
    final DynamicCreateCallback callback;

    PhoneConfirmListener(DynamicCreateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The screen is already finished, so the toast uses the application context.
        Toast.makeText(callback.activity.mApplication, "网络请求异常", Toast.LENGTH_SHORT).show();
    }
}
