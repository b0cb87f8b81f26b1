/*
 * Receives the finish signal of the image scan. On message 1 it copies every path from the
 * activity's timedImages map into pendingPaths, reverses that list, then builds a new grid adapter
 * over it and installs it on the grid view.
 */
package com.valsavia.widget;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;
import java.util.Iterator;

class ImageLoadHandler extends Handler {
    final ShowImageActivity activity;

    ImageLoadHandler(ShowImageActivity input) {
        activity = input;
    }

    @Override
    public void handleMessage(Message input) {
        super.handleMessage(input);
        switch (input.what) {
            case 1:
                Iterator iterator = activity.timedImages.keySet().iterator();
                while (iterator.hasNext()) {
                    activity.pendingPaths.add((String) activity.timedImages.get(iterator.next()));
                }
                // Reversing inverts the map's iteration order before the adapter sees the list.
                Collections.reverse(activity.pendingPaths);
                activity.mediaStore = new ImageGridAdapter(activity, activity.pendingPaths, activity.gridView, activity.imageList, activity.totalCount);
                activity.gridView.setAdapter(activity.mediaStore);
                break;
        }
    }
}
