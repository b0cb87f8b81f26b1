/*
 * Lets a new thread run UpdateService.downloadApk, so the download stays off the main thread.
 */
package com.valsavia.service;

class UpdateDownloadTask implements Runnable
{
    final UpdateService service;

    UpdateDownloadTask(UpdateService updateservice)
    {
        service = updateservice;
    }

    public void run()
    {
        service.downloadApk();
    }
}
