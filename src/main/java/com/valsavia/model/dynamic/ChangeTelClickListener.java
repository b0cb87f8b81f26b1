package com.valsavia.model.dynamic;

import android.widget.ListView;

/**
 * Posted after a reply was sent: scrolls the reply list to its last row.
 */
class ChangeTelClickListener implements Runnable {
    final DynamicDetailsCommentCallback callback;

    ChangeTelClickListener(DynamicDetailsCommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ListView list = (ListView) callback.activity.listView.getRefreshableView();
        list.setSelection(list.getCount() - 1);
    }
}
