package com.valsavia.model.pk;

import android.widget.ListView;

/**
 * Posted after a comment was sent: scrolls the reply list to its last row.
 */
class ScrollToBottomTask implements Runnable {

    final CommentCallback callback;

    ScrollToBottomTask(CommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ListView list = (ListView) callback.activity.listView.getRefreshableView();
        list.setSelection(list.getCount() - 1);
    }
}
