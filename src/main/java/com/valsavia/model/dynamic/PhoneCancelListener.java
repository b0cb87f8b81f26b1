package com.valsavia.model.dynamic;

import android.widget.Toast;

import com.valsavia.model.dynamic.result.DynamicCreateBean;

/**
 * Posted to the main thread when the dynamic was published. The new id is only used for sharing,
 * which the callback has already started.
 */
class PhoneCancelListener implements Runnable {
    final DynamicCreateCallback callback;

    PhoneCancelListener(DynamicCreateCallback callback, DynamicCreateBean result) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity.mApplication, "发布成功", Toast.LENGTH_SHORT).show();
    }
}
