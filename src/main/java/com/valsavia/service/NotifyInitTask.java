/*
 * Reconnects the static NotifyService connection, dropping any live one first, then connects and
 * logs in; any exception is only printed.
 */
package com.valsavia.service;

import com.valsavia.yiqidong.main.AppContext;

class NotifyInitTask implements Runnable
{
    final NotifyService service;

    NotifyInitTask(NotifyService notifyservice)
    {
        service = notifyservice;
    }

    public void run()
    {
        try
        {
            // 已连接时先断开，再重新连接并登录
            if (NotifyService.connection.isConnected())
            {
                NotifyService.connection.disconnect();
            }
            NotifyService.connection.connect();
            // The login name is the device uid up to its first "_2.1"; a uid without that text is
            // used whole.
            NotifyService.connection.login(AppContext.getDeviceUid().split("_2.1")[0], "CHAT_PASSWORD_PLACEHOLDER");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
