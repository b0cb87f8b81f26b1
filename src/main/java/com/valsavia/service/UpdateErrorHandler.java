/*
 * Shows a toast for each UpdateService download failure code, then sends code 2 to the progress
 * handler to clear the progress notification.
 */
package com.valsavia.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateErrorHandler extends Handler
{
    final UpdateService service;

    UpdateErrorHandler(UpdateService updateservice)
    {
        service = updateservice;
    }

    public void handleMessage(Message message)
    {
        // Codes are 0 for connection failure, 1 for a missing server file and 2 for unavailable
        // storage; any other code shows no toast but still clears the notification.
        switch (message.what)
        {
        case 0: // '\0'
            Toast.makeText(service.context,"服务器连接失败，请稍后再试！" , Toast.LENGTH_SHORT).show();
            break;
        case 1: // '\001'
            Toast.makeText(service.context,"服务器端文件不存在，下载失败！", Toast.LENGTH_SHORT).show();
            break;
        case 2:
            Toast.makeText(service.context,"SD卡不可用，下载失败！", Toast.LENGTH_SHORT).show();
            break;
        }
        service.progressHandler.sendEmptyMessage(2);
    }
}
