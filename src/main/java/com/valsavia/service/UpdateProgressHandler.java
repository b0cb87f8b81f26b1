/*
 * Applies download progress from UpdateService to its notifications. Code 0 redraws the
 * in-progress view under id 0, code 1 replaces it with the completion notice, and code 2 removes
 * it.
 */
package com.valsavia.service;

import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.valsavia.yiqidong.R;

class UpdateProgressHandler extends Handler
{
    final UpdateService service;

    UpdateProgressHandler(UpdateService updateservice)
    {
        service = updateservice;
    }

    public void handleMessage(Message message)
    {
        switch ( message.what)
        {
        case 0: // '\0'
            RemoteViews remoteviews = service.notification.contentView;
            // The rate is the size of the last read chunk. For example, lastRead 524288 with arg1
            // 40 gives "512.0KB/S   40%". lastRead may already be -1 from the end of the stream
            // when this runs, so a negative value shows as 0.
            StringBuilder stringbuilder = new StringBuilder()
            	.append(service.lastRead < 0 ? 0 : UpdateService.formatSize(Long.parseLong(String.valueOf(service.lastRead))))
            	.append("/S   ").append(message.arg1).append("%");
            remoteviews.setTextViewText(R.id.rate,  stringbuilder.toString());
            remoteviews.setProgressBar(R.id.progress, 100, message.arg1, false);
            service.notificationManager.notify(0, service.notification);
            break;
        case 1: // '\001'
            service.notificationManager.cancel(0);
            service.updateNotification(1);
            break;
        case 2: // '\002'
            service.notificationManager.cancel(0);
            break;
        }
    }
}
