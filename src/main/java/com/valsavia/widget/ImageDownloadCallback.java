/*
 * Reports an image download with short toasts on the owning activity. On success it asks the media
 * scanner to index the download directory twice: by broadcasting a scan intent through the
 * activity's mApplication and by a direct MediaScannerConnection scan, so gallery apps can pick up
 * the file. Failure only toasts and prints the stack trace.
 */
package com.valsavia.widget;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.valsavia.context.AppPaths;
import com.valsavia.common.HttpHelper.ResponseCallback;

import java.io.File;

class ImageDownloadCallback extends ResponseCallback {
    final ViewPagerExampleActivity activity;

    ImageDownloadCallback(ViewPagerExampleActivity input) {
        activity = input;
    }

    @Override
    public void onStart(Request request) {
        // Keeps the base class's start handling before adding the toast.
        super.onStart(request);
        Toast.makeText(activity, "开始下载", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String result) {
        Toast.makeText(activity, "图片下载成功", Toast.LENGTH_SHORT).show();
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(AppPaths.downloadDir);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        activity.mApplication.sendBroadcast(mediaScanIntent);
        MediaScannerConnection.scanFile(activity, new String[]{new File(AppPaths.downloadDir).getAbsolutePath()},
                null, null);
    }

    @Override
    public void onFailure(Request request, Exception e) {
        Toast.makeText(activity, "图片下载失败", Toast.LENGTH_SHORT).show();
        e.printStackTrace();
    }
}
