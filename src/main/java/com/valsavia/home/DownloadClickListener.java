/*
 * Dialog button handler that starts the app update on a new background thread and right away shows
 * a short toast telling the user to follow its progress in the notification bar.
 */
package com.valsavia.home;

import android.content.DialogInterface;
import android.widget.Toast;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final HomeMapActivity.VersionCheckTask owner;
    DownloadClickListener(HomeMapActivity.VersionCheckTask owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The runnable is an inner class of the owning task's activity, so the activity must still
        // be reachable from the task; the toast shows at once, not when the download ends.
        new Thread(owner.activity.new StartUpdateRunnable()).start();
        Toast.makeText(owner.activity.getApplicationContext(), "下载中,通知栏查看状态", Toast.LENGTH_SHORT).show();
    }
}
