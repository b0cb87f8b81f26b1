package com.valsavia.model.dynamic;

/**
 * Runs on its own thread and uploads the new dynamic with its cached images. The reply goes to
 * DynamicCreateCallback.
 */
class SubmitTask implements Runnable {
    final DynamicCreateActivity activity;

    SubmitTask(DynamicCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.publishDynamic();
    }
}
