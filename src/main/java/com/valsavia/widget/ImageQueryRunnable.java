/*
 * Queries the shared image store for JPEG, PNG and GIF entries sorted by date_modified. It records
 * each file path in the activity's timedImages map, keyed by that file's last-modified time, then
 * sends message 1 to the activity's handler so the grid can be built.
 */
package com.valsavia.widget;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

class ImageQueryRunnable implements Runnable {
    final ShowImageActivity activity;

    ImageQueryRunnable(ShowImageActivity input) {
        activity = input;
    }

    @Override
    public void run() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = activity.getContentResolver().query(uri, null, "mime_type=? or mime_type=? or mime_type=?",
                new String[]{"image/jpeg", "image/png", "image/gif"},
                "date_modified");
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            long time = new File(path).lastModified();
            activity.timedImages.put(time, path);
        }
        cursor.close();
        activity.handler.sendEmptyMessage(1);
    }
}
