package com.valsavia.model.dynamic;

import android.widget.Toast;

import com.valsavia.model.dynamic.result.DynamicCreateBean;

/**
 * Posted to the main thread when the server refused the dynamic; shows its errinfo.
 */
class PayNoConfirmListener implements Runnable {
    final DynamicCreateCallback callback;
    private final DynamicCreateBean result;

    PayNoConfirmListener(DynamicCreateCallback callback, DynamicCreateBean result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        Toast.makeText(callback.activity.mApplication, result.errinfo, Toast.LENGTH_SHORT).show();
    }
}
